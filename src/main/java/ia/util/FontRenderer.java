package ia.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lonelibs.net.kyori.adventure.text.Component;

/**
 * Moves text horizontally by whole pixels with the space characters of the pack's default font
 * (templates/negative_spaces.json): U+F801..U+F80B move back 1, 2, 4 ... 1024 pixels, U+F821..U+F82B
 * move forward by the same amounts.
 */
public class FontRenderer {
    private static final char NEGATIVE_BASE = '\uF801';
    private static final char POSITIVE_BASE = '\uF821';
    private static final int MAX_BIT = 10;

    public static final SpaceCache spaceByWidth = new SpaceCache();

    /** The text drawn {@code offset} pixels to the right (to the left when negative) of where it would be. */
    public static String applyOffset(String text, int offset) {
        if (offset == 0) {
            return text;
        }
        return spaceByWidth.get(offset) + text;
    }

    public static Component applyOffset(Component component, int offset) {
        if (offset == 0) {
            return component;
        }
        return Component.text(spaceByWidth.get(offset)).append(component);
    }

    /** The text followed by blank space, so that it takes {@code width} more pixels. */
    public static String padWidth(String text, int width) {
        return text + spaceByWidth.get(width);
    }

    private static String spaces(int width) {
        char base = width < 0 ? NEGATIVE_BASE : POSITIVE_BASE;
        int left = Math.abs(width);
        StringBuilder sb = new StringBuilder();
        while (left >= (1 << (MAX_BIT + 1))) {
            sb.append((char) (base + MAX_BIT));
            left -= 1 << MAX_BIT;
        }
        for (int bit = MAX_BIT; bit >= 0; bit--) {
            if ((left & (1 << bit)) != 0) {
                sb.append((char) (base + bit));
            }
        }
        return sb.toString();
    }

    /** The space characters for each width, built once. */
    public static class SpaceCache {
        private final Map<Integer, String> byWidth = new ConcurrentHashMap<>();

        public String get(int width) {
            return byWidth.computeIfAbsent(width, FontRenderer::spaces);
        }
    }
}
