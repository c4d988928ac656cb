// Stand-in for CraftBukkit 1.20.1 (compile only): an item stack, and the copies between the API's and the game's stacks.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import net.minecraft.world.item.ItemStack;
import org.bukkit.Material;

public class CraftItemStack extends org.bukkit.inventory.ItemStack {
    private CraftItemStack() {
        super((Material) null);
    }

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) {
        return null;
    }

    public static CraftItemStack asCraftMirror(ItemStack original) {
        return null;
    }

    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack original) {
        return null;
    }
}
