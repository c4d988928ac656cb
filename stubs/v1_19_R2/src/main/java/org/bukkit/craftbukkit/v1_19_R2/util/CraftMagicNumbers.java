// Stand-in for CraftBukkit 1.19.3 (compile only): the Bukkit material to server block and item mapping.
package org.bukkit.craftbukkit.v1_19_R2.util;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import org.bukkit.Material;

public class CraftMagicNumbers {
    public static Block getBlock(Material material) {
        return null;
    }

    public static Item getItem(Material material) {
        return null;
    }
}
