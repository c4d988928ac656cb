package ia.util;

import lonelibs.net.kyori.adventure.text.Component;

/** Turns an item's name or lore line into its translated text. */
@FunctionalInterface
public interface TextTranslator {
    Component run(Component text);
}
