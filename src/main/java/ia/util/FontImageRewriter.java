/*
 * Rewrites chat text so that each font-image token becomes that image's glyph, optionally with a
 * hover tooltip. The two packet methods read a component from a packet slot and pass it to
 * replaceFontImagesWithHover. Slot 0 is read as an NMS component and slot 1 as a BungeeCord array,
 * and the result goes back into the same slot. Each match of FontImagePattern is looked up in the
 * plugin's font image registry. A token that is not an image falls back to a registered
 * replacement string, or stays as typed.
 */
package ia.util;

import com.comphenix.protocol.events.PacketContainer;

import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.TextReplacementConfig;
import lonelibs.net.kyori.adventure.text.event.HoverEvent;
import lonelibs.net.kyori.adventure.text.serializer.bungeecord.BungeeComponentSerializer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;

import ia.nms.text.TextUtil;

public class FontImageRewriter {
    public static void rewriteChatPacket(final PacketContainer packetContainer, final boolean tooltip, final String tooltipFormat) {
        final Component displayed = FontImageRewriter.replaceFontImagesWithHover(TextUtil.nmsToComponent(packetContainer.getModifier().read(0)), tooltip, tooltipFormat);
        packetContainer.getModifier().write(0, TextUtil.toNmsComponent(displayed));
    }

    public static void rewriteBungeePacket(final PacketContainer packetContainer, final boolean tooltip, final String tooltipFormat) {
        final Component displayed = FontImageRewriter.replaceFontImagesWithHover(BungeeComponentSerializer.get().deserialize((BaseComponent[])packetContainer.getModifier().read(1)), tooltip, tooltipFormat);
        packetContainer.getModifier().write(1, BungeeComponentSerializer.get().serialize(displayed));
    }

    public static Component replaceFontImages(final Component input) {
        return replaceFontImagesWithHover(input, false, null);
    }

    public static Component replaceFontImagesWithHover(final Component input, final boolean tooltip, final String tooltipFormat) {
        return input.replaceText(TextReplacementConfig.builder().match(FontImagePattern.pattern).replacement(builder -> {
            final FontImage fontImage = PluginInstance.getInstance().fontImages.getFontImage(builder.content());
            // When the matched text names no font image, a registered replacement string is tried;
            // if there is none, the match is returned unchanged.
            if (fontImage == null) {
                final String replacement = PluginInstance.getInstance().fontImages.getReplacement(builder.content());
                if (replacement != null) {
                    return builder.content(replacement);
                }
                return builder;
            }
            else {
                // In the tooltip format, {id} and {placeholder} are swapped in as plain text
                // before legacy parsing. {font_image} is swapped afterwards as a component
                // replacement, so the glyph lands inside the already-parsed tooltip.
                if (tooltip && tooltipFormat != null) {
                    builder.hoverEvent(HoverEvent.showText(TextUtil.parseLegacyNoItalic(tooltipFormat.replace("{id}", fontImage.id).replace("{placeholder}", fontImage.placeholder())).replaceText(TextReplacementConfig.builder().match("\\{font_image\\}").replacement(cbuilder -> cbuilder.content(fontImage.getContent(false))).build())));
                }
                // isEffectColored looks only at the root color of the whole input, not at the
                // matched piece. With plainFontImages on and an effect marker color there, the
                // glyph is left without color codes so it takes the surrounding color.
                if (Config.plainFontImages && TextEffectApplier.isEffectColored(input)) {
                    return builder.content(fontImage.getContent(false));
                }
                // Otherwise the glyph is wrapped in legacy white and reset codes, so the
                // surrounding text color neither tints it nor continues after it.
                return builder.content(ChatColor.WHITE + fontImage.getContent(false) + ChatColor.RESET);
            }
        }).build());
    }
}
