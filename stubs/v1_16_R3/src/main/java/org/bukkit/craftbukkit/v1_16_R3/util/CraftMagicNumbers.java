// Stand-in for CraftBukkit 1.16.5 (compile only): the mapping between Bukkit materials and server blocks and items.
package org.bukkit.craftbukkit.v1_16_R3.util;

import net.minecraft.server.v1_16_R3.Block;
import net.minecraft.server.v1_16_R3.Item;
import org.bukkit.Material;

public class CraftMagicNumbers {
    /**
     * Gives null for every material in this stub, unlike CraftBukkit's lookup.
     */
    public static Block getBlock(Material material) {
        return null;
    }

    public static Item getItem(Material material) {
        return null;
    }

    public static Material getMaterial(Block block) {
        return null;
    }
}
