// Stand-in for CraftBukkit 1.20.2 (compile only): the mapping from materials to the game's blocks and items.
package org.bukkit.craftbukkit.v1_20_R2.util;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import org.bukkit.Material;

public final class CraftMagicNumbers {
    public static Block getBlock(Material material) {
        return null;
    }

    public static Item getItem(Material material) {
        return null;
    }
}
