/*
 * Turns a chat string into an Adventure component with MiniMessage. Text with ampersand or section
 * hex markers, or text that MiniMessage rejects, goes through legacy parsing with italics
 * disabled.
 */
package ia.nms.minimessage;

import ia.nms.text.TextUtil;
import ia.util.TextUtils;

import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.minimessage.MiniMessage;
import lonelibs.net.kyori.adventure.text.minimessage.ParsingException;

public class MiniMessageParser {
     private static final MiniMessage miniMessage = MiniMessage.miniMessage();

     public static Component parse(String msg) {
          if (msg.contains("&#") || msg.contains("§#")) {
               // legacy hex colors skip MiniMessage and are parsed as legacy text
               return TextUtil.parseLegacyNoItalic(TextUtils.colorize(msg));
          } else {
               try {
                    msg = TextUtils.colorize(msg);
                    return miniMessage.deserialize(msg);
               } catch (ParsingException ex) {
                    // The fallback receives the already colorized text, because msg was reassigned
                    // before deserialize.
                    return TextUtil.parseLegacyNoItalic(msg);
               }
          }
     }
}
