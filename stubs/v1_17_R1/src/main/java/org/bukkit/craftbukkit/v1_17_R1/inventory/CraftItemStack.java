// Stand-in for CraftBukkit 1.17.1 (compile only): converts between the server API's and the server's item stacks.
package org.bukkit.craftbukkit.v1_17_R1.inventory;

import net.minecraft.world.item.ItemStack;

public class CraftItemStack {
    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack stack) {
        return null;
    }
}
