// Stand-in for the server API (Bukkit): how a boss bar is drawn (whole or in notches).
package org.bukkit.boss;

public enum BarStyle {
    SOLID
}
