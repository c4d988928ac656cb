// Stand-in for the server API (Bukkit): number conversion helpers.
package org.bukkit.util;

public final class NumberConversions {
    private NumberConversions() {
    }

    public static double square(double num) {
        return num * num;
    }
}
