// Stand-in for the AdvancedEnchantments plug-in: its API for custom enchantments.
package net.advancedplugins.ae.api;

import org.bukkit.inventory.ItemStack;

public class AEAPI {
    public static ItemStack applyEnchant(String enchant, int level, ItemStack item) {
        return null;
    }

    public static boolean isAnEnchantment(String enchant) {
        return false;
    }
}
