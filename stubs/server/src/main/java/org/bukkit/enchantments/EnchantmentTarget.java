// Stand-in for the server API (Bukkit): the kinds of item an enchantment applies to.
package org.bukkit.enchantments;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    ARMOR;

    /** Armour: the helmets, chestplates, leggings and boots. */
    public boolean includes(Material material) {
        String name = material.name();
        return name.endsWith("_HELMET") || name.endsWith("_CHESTPLATE") || name.endsWith("_LEGGINGS") || name.endsWith("_BOOTS");
    }

    public boolean includes(ItemStack stack) {
        return stack != null && includes(stack.getType());
    }
}
