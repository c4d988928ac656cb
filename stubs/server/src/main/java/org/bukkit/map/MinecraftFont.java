// Stand-in for the server API (Bukkit): the font text is drawn on maps with.
package org.bukkit.map;

public class MinecraftFont {
    public static final MinecraftFont Font = new MinecraftFont();

    public boolean isValid(String text) {
        return text != null;
    }
}
