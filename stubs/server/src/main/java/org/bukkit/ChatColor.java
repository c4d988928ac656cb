// Stand-in for the server API (Bukkit): a chat colour or format code ('§' followed by a code char).
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'),
    DARK_RED('4'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    YELLOW('e'),
    WHITE('f'),
    BOLD('l'),
    RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    private final String text;

    ChatColor(char code) {
        this.text = new String(new char[] {COLOR_CHAR, code});
    }

    public static String stripColor(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == COLOR_CHAR && i + 1 < input.length() && CODES.indexOf(input.charAt(i + 1)) >= 0) {
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // A null text throws NullPointerException here, while Bukkit rejects it with
        // IllegalArgumentException.
        char[] b = textToTranslate.toCharArray();
        for (int i = 0; i < b.length - 1; i++) {
            if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) >= 0) {
                b[i] = COLOR_CHAR;
                b[i + 1] = Character.toLowerCase(b[i + 1]);
            }
        }
        return new String(b);
    }

    @Override
    public String toString() {
        return text;
    }
}
