// Stand-in for the MythicMobs plug-in: a Bukkit item stack seen as its platform-neutral item stack.
package io.lumine.mythic.bukkit.adapters;

import io.lumine.mythic.api.adapters.AbstractItemStack;

import org.bukkit.inventory.ItemStack;

public class BukkitItemStack implements AbstractItemStack {
    private final ItemStack itemStack;

    public BukkitItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
