// Stand-in for CraftBukkit 1.15.2 (compile only): the mapping between Bukkit materials and server blocks and items.
package org.bukkit.craftbukkit.v1_15_R1.util;

import net.minecraft.server.v1_15_R1.Block;
import net.minecraft.server.v1_15_R1.Item;
import org.bukkit.Material;

public class CraftMagicNumbers {
    public static Block getBlock(Material material) {
        return null;
    }

    public static Item getItem(Material material) {
        return null;
    }
}
