// Stand-in for CraftBukkit 1.19.2's table between Bukkit materials and server blocks and items (by id).
package org.bukkit.craftbukkit.v1_19_R1.util;

import java.util.Locale;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.bukkit.Material;

public final class CraftMagicNumbers {
    private CraftMagicNumbers() {
    }

    public static Block getBlock(Material material) {
        return Blocks.byKey(key(material));
    }

    public static Item getItem(Material material) {
        return Item.byKey(key(material));
    }

    /** The material of the block; null for a block the Bukkit stand-in names no material for. */
    public static Material getMaterial(Block block) {
        return Material.getMaterial(block.getKey().a().toUpperCase(Locale.ROOT));
    }

    public static Material getMaterial(Item item) {
        return Material.getMaterial(item.getKey().a().toUpperCase(Locale.ROOT));
    }

    private static MinecraftKey key(Material material) {
        return new MinecraftKey("minecraft", material.name().toLowerCase(Locale.ROOT));
    }
}
