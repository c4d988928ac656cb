// Stand-in for the server API (Bukkit): the colour of a boss bar.
package org.bukkit.boss;

public enum BarColor {
    RED
}
