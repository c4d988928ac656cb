// Stand-in for CraftBukkit 1.15.2 (compile only): an item stack backed by a server item stack.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import net.minecraft.server.v1_15_R1.ItemStack;

public class CraftItemStack extends org.bukkit.inventory.ItemStack {
    private CraftItemStack() {
        super((org.bukkit.Material) null);
    }

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) {
        return null;
    }

    public static CraftItemStack asCraftMirror(ItemStack original) {
        return null;
    }
}
