// Stand-in for the AdvancedEnchantments plug-in: its API for custom enchantments. An enchanted item
// carries the enchantment's level under the tag "ae_enchantment;<name>".
package net.advancedplugins.ae.api;

import dev.lone.LoneLibs.nbt.nbtapi.NBTItem;

import net.advancedplugins.ae.AdvancedEnchantmentsPlugin;

import org.bukkit.inventory.ItemStack;

public class AEAPI {
    /** A copy of the item with the enchantment. */
    public static ItemStack applyEnchant(String enchant, int level, ItemStack item) {
        if (!isAnEnchantment(enchant)) {
            throw new IllegalArgumentException("Unknown enchantment " + enchant);
        }
        ItemStack enchanted = item.clone();
        NBTItem nbt = new NBTItem(enchanted);
        nbt.setInteger("ae_enchantment;" + enchant, level);
        nbt.applyNBT(enchanted);
        return enchanted;
    }

    public static boolean isAnEnchantment(String enchant) {
        return AdvancedEnchantmentsPlugin.enchantments.contains(enchant);
    }
}
