/*
 * Applies AEAPI enchantments to items and reports the outcome as a string rather than throwing.
 * Both overloads pass the item to AEAPI.applyEnchant, copy the returned item into the item's NBT
 * wrapper with updateFrom, then save that wrapper. The shared result convention is null for
 * success and otherwise the caught exception's message.
 */
package dev.lone.itemsadder.Core.OtherPlugins.enchants;

import ia.util.CustomItemStack;
import ia.nms.nbt.NItem;

import net.advancedplugins.ae.api.AEAPI;

import org.bukkit.inventory.ItemStack;

public class AeWrapper
{
    public static String applyEnchant(ItemStack bukkitItem, String enchantId, int level)
    {
        try
        {
            NItem NItem = new NItem(bukkitItem);
            NItem.updateFrom(AEAPI.applyEnchant(enchantId, level, bukkitItem));
            NItem.save();
            // Callers must treat null as success; on failure the returned text is getMessage(),
            // which can itself be null for an exception without a message.
            return null;
        } catch (Exception e)
        {
            return e.getMessage();
        }
    }

    public static String applyEnchant(CustomItemStack customItem, String enchantId, int level)
    {
        try
        {
            customItem.getNbt().updateFrom(
                    AEAPI.applyEnchant(enchantId, level, customItem)
            );
            customItem.saveNbt();
            return null;
        } catch (Exception e)
        {
            return e.getMessage();
        }
    }

    public static boolean isCustomEnchant(String id)
    {
        return AEAPI.isAnEnchantment(id);
    }
}
