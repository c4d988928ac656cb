// Stand-in for the server API (Bukkit): a biome (the plug-in names none; it parses them from its config: those the tests' configs name).
package org.bukkit.block;

public enum Biome {
    PLAINS,
    DESERT
}
