// Stand-in for CraftBukkit 1.19.4 (compile only): an item stack backed by a server item stack.
package org.bukkit.craftbukkit.v1_19_R3.inventory;

import net.minecraft.world.item.ItemStack;

import org.bukkit.Material;

public class CraftItemStack extends org.bukkit.inventory.ItemStack {
    private CraftItemStack() {
        super((Material) null);
    }

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        return null;
    }

    public static CraftItemStack asCraftMirror(ItemStack item) {
        return null;
    }

    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack item) {
        return null;
    }
}
