// Stand-in for the server API (Bukkit): a particle type.
package org.bukkit;

public enum Particle {
    BLOCK_CRACK,
    ITEM_CRACK,
    NOTE,
    SMOKE_NORMAL
}
