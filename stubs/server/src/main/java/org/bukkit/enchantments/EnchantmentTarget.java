// Stand-in for the server API (Bukkit): the kinds of item an enchantment applies to.
package org.bukkit.enchantments;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    ARMOR;

    public boolean includes(Material material) {
        return false;
    }

    public boolean includes(ItemStack stack) {
        return stack != null && includes(stack.getType());
    }
}
