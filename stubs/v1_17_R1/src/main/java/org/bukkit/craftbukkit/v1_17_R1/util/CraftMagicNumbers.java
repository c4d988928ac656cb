// Stand-in for CraftBukkit 1.17.1 (compile only): maps the server API's materials to the server's blocks and items.
package org.bukkit.craftbukkit.v1_17_R1.util;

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

    public static Material getMaterial(Block block) {
        return null;
    }
}
