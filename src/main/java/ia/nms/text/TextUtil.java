/*
 * Converts chat text between legacy colour-code strings, Adventure components, Gson JSON, the
 * server's native component objects and Bungee components. It also holds shared custom and default
 * font styles. Several parse paths end in parseLegacyNoItalic, which pins italic to false unless
 * the text explicitly set it true. parseMessage picks MiniMessage or literal text from a global
 * flag, then fills in white and non-italic wherever they are unset.
 */
package ia.nms.text;

import dev.lone.itemsadder.Main;

import ia.nms.minimessage.MiniMessageParser;
import ia.util.TextUtils;

import lonelibs.net.kyori.adventure.key.Key;
import lonelibs.net.kyori.adventure.platform.bukkit.BukkitComponentSerializer;
import lonelibs.net.kyori.adventure.platform.bukkit.MinecraftComponentSerializer;
import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.TranslatableComponent;
import lonelibs.net.kyori.adventure.text.format.Style;
import lonelibs.net.kyori.adventure.text.format.TextColor;
import lonelibs.net.kyori.adventure.text.format.TextDecoration;
import lonelibs.net.kyori.adventure.text.serializer.bungeecord.BungeeComponentSerializer;
import lonelibs.net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import lonelibs.net.kyori.adventure.text.serializer.gson.legacyimpl.NBTLegacyHoverEventSerializer;
import lonelibs.net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.jetbrains.annotations.NotNull;

public class TextUtil {
    public static final Key customFontKey;
    public static final Style customFontStyle;

    public static final Key defaultFontKey;
    public static final Style defaultFontStyle;

    static {
        customFontKey = Key.key("custom");
        customFontStyle = Style.style().font(customFontKey).build();

        defaultFontKey = Key.key("default");
        defaultFontStyle = Style.style().font(defaultFontKey).build();
    }

    /**
     * Only fromJson uses this serializer, which adds the NBT legacy hover-event serializer. The
     * writers use the default gson() instance.
     */
    private static final GsonComponentSerializer gsonSerializer = GsonComponentSerializer.builder()
      .legacyHoverEventSerializer(NBTLegacyHoverEventSerializer.get())
      .build();

    /**
     * Converts a section symbol-formatted string to a mc chat compatible JSON string.
     *
     * @param input The input string
     * @return mc chat compatible JSON String
     */
    public static String toJson(final String input) {
        return toJsonFormatted(input, false);
    }

    /**
     * Converts a section symbol-formatted string to a mc chat compatible JSON string.
     *
     * @param input The input string
     * @return mc chat compatible JSON String
     */
    public static String toJsonFormatted(final String input, boolean hex) {
        // hex true runs the input through TextUtils.colorize before legacy parsing, and false
        // parses it as given.
        if (hex) {
            return GsonComponentSerializer.gson().serialize(parseLegacyNoItalic(TextUtils.colorize(input)));
        } else {
            return GsonComponentSerializer.gson().serialize(parseLegacyNoItalic(input));
        }

    }

    /**
     * The input is JSON, not legacy text. The result is re-encoded with section-sign codes.
     */
    public static String toLegacySection(String src) {
        return LegacyComponentSerializer.legacy(LegacyComponentSerializer.SECTION_CHAR).serialize(fromJson(src));
    }

    public static String componentToJson(Component component) {
        return GsonComponentSerializer.gson().serialize(component);
    }

    public static Component fromJson(String line) {
        return gsonSerializer.deserialize(line);
    }


    /**
     * MinecraftComponentSerializer resolves the server's native component class at runtime, so the
     * result is typed Object.
     */
    public static Object toNmsComponent(Component component) {
        return MinecraftComponentSerializer.get().serialize(component);
    }

    public static Component nmsToComponent(Object obj) {
        if (obj == null) {
            return null;
        }
        return MinecraftComponentSerializer.get().deserialize(obj);
    }

    /**
     * Converts ComponentLike into Bungee components.
     *
     * @param componentLike Components
     * @return Bungee components
     */
    public static BaseComponent[] toBungeeComponents(Component componentLike) {
        return BungeeComponentSerializer.legacy().serialize(componentLike);
    }

    public static Component parseLegacyNoItalic(String textToParse) {
        var comp = BukkitComponentSerializer.legacy().deserialize(textToParse);
        // hasDecoration is true only for state TRUE. So both unset and FALSE end up explicitly
        // FALSE, while explicit italics are kept.
        if (comp.style().hasDecoration(TextDecoration.ITALIC)) return comp;
        return comp.style(st -> st.decoration(TextDecoration.ITALIC, false));
    }


    /**
     * Applies the same italic rule as parseLegacyNoItalic to a translation key.
     */
    public static TranslatableComponent toTranslatable(String translate) {
        var translatable = Component.translatable(translate);
        if (translatable.style().hasDecoration(TextDecoration.ITALIC)) return translatable;
        return translatable.style(st -> st.decoration(TextDecoration.ITALIC, false));
      }


    
      /**
       * Resets the decoration to NOT_SET when its state equals newDeco and otherwise keeps the
       * current state. For example, BOLD FALSE with newDeco FALSE becomes NOT_SET, and BOLD TRUE
       * stays TRUE.
       */
      public static @NotNull Style.Builder copyDecoration(Style compStyle, Style.Builder builder, TextDecoration decoration, TextDecoration.State newDeco) {
          if (compStyle.decoration(decoration) == newDeco) {
              builder = builder.decoration(decoration, TextDecoration.State.NOT_SET);
          } else {
              builder = builder.decoration(decoration, compStyle.decoration(decoration));
          }
          return builder;
      }
    
      public static Component disableDecorations(Component component) {
          // Compacting first means the root style is examined after merging.
          component = component.compact();
          Style compStyle = component.style();
          Style.Builder newStyle = compStyle.toBuilder();
    
          // Each of these four decorations that is explicitly FALSE becomes NOT_SET. Italic,
          // colour and child styles are left untouched.
          newStyle = copyDecoration(compStyle, newStyle, TextDecoration.BOLD, TextDecoration.State.FALSE);
          newStyle = copyDecoration(compStyle, newStyle, TextDecoration.UNDERLINED, TextDecoration.State.FALSE);
          newStyle = copyDecoration(compStyle, newStyle, TextDecoration.STRIKETHROUGH, TextDecoration.State.FALSE);
          newStyle = copyDecoration(compStyle, newStyle, TextDecoration.OBFUSCATED, TextDecoration.State.FALSE);
    
          component = component.style(newStyle);
          return component;
      }

      public static String componentToLegacy(Component component) {
        return LegacyComponentSerializer.legacy('§').serialize(component);
      }

      public static boolean hasColor(Component component) {
        // Only the root colour is checked, so a coloured child alone gives false.
        return component.color() != null;
      }



    /**
     * This is a mutable static, so changing it affects every later parseMessage call.
     */
    public static TextColor defaultColor = TextColor.color(255, 255, 255);

    public static Component parseMessage(String message) {
        Component comp;
        if (Main.useMiniMessage) {
            comp = MiniMessageParser.parse(message);
        } else {
            // Without MiniMessage, the colorized string is stored as literal text and is not
            // parsed into styles.
            comp = Component.text(TextUtils.colorize(message));
        }
        // The IfAbsent variants only fill gaps, so parsed colours and explicit italics win.
        return comp.colorIfAbsent(defaultColor)
          .decorationIfAbsent(TextDecoration.ITALIC, TextDecoration.State.FALSE);

    }

    public static String toJsonNoItalic(String textToParse) {
        // Forces italic false on the root even when the JSON set it true, unlike
        // parseLegacyNoItalic.
        return componentToJson(fromJson(textToParse).decoration(TextDecoration.ITALIC, false));
    }


    /**
     * Each line becomes a literal child of an empty root with no separator, so "a" and "b" render
     * as ab. Colour codes in the lines are not parsed.
     */
    public static String joinToJson(String... lines) {
        Component result = Component.text("");
        for (String line : lines) {
            result = result.append(Component.text(line));
        }
        return componentToJson(result);
    }

}
