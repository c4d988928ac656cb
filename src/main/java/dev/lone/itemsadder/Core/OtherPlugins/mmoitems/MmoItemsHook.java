/*
 * Merges MMOItems item data into custom items while keeping the custom item's own appearance. The
 * first overload reads the MMOItems type and id already on a stack, fetches that MMOItems item and
 * merges its NBT in. It then writes back the custom model data, leather color and display name it
 * saved before the merge. The second overload merges a given type and id into a CustomItemStack
 * and restores its display name unless infoSection is set. Both return at once when
 * Main.hasMmoItems is false, and log an error with the item's file path when the lookup fails.
 */
package dev.lone.itemsadder.Core.OtherPlugins.mmoitems;

import dev.lone.itemsadder.Main;

import ia.util.CustomItemStack;
import ia.util.PluginInstance;
import ia.util.ItemUtils;
import ia.util.Messages;

import lonelibs.net.kyori.adventure.text.Component;

import net.Indyuce.mmoitems.MMOItems;

import org.bukkit.Color;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class MmoItemsHook
{
    public static void injectMmoItem(ItemStack itemStack)
    {
        if (!Main.hasMmoItems)
            return;

        if (!CustomItemStack.isCustomItem(itemStack))
            return;

        String mmoType = MMOItems.getTypeName(itemStack);
        if (mmoType == null)
            return;
        String mmoId = MMOItems.getID(itemStack);
        if (mmoId == null)
            return;

        // Type and id are upper-cased before lookup, so "sword" and "SWORD" both look up the key
        // SWORD.
        mmoType = mmoType.toUpperCase();
        mmoId = mmoId.toUpperCase();

        // Captured before the try so the name can be restored at the end on both the success and
        // the failure path.
        Component displayname = ItemUtils.getComponentName(itemStack);
        try
        {
            // Model data and color are read before the merge so the MMOItems item's values do not
            // replace them; both are written back after mergeNbt.
            final int cmd = ItemUtils.getCustomModelData(itemStack);
            Color color = null;
            if (itemStack.getItemMeta() instanceof LeatherArmorMeta)
                color = ((LeatherArmorMeta) itemStack.getItemMeta()).getColor();

            // Any exception from this lookup or the merge falls into the catch below, which logs
            // the type and id that were tried.
            ItemStack mmoItem = MMOItems.plugin.getItem(MMOItems.plugin.getTypes().get(mmoType), mmoId);
            ItemUtils.mergeNbt(itemStack, mmoItem);

            ItemUtils.setCustomModelData(itemStack, cmd);

            if (color != null)
            {
                // Meta is fetched again after the merge because getItemMeta returns a copy, and
                // the copy taken earlier predates the merged NBT.
                LeatherArmorMeta meta = ((LeatherArmorMeta) itemStack.getItemMeta());
                meta.setColor(color);
                itemStack.setItemMeta(meta);
            }

        } catch (Exception ex)
        {
            try
            {
                // The error report has its own try because resolving the custom item and its
                // holder can throw as well; that second failure is only printed.
                CustomItemStack customItemStack = PluginInstance.getInstance().getCustomItem(itemStack);
                Messages.logError("Error loading MMOItems integration for item " + customItemStack.getNamespacedID() + ". Please check if the MMOItem of type '" + mmoType + "' and id '" + mmoId
                        + "' exists in MMOItems plugin." + " File: " + customItemStack.getHolder().getFilePath());
            } catch (Exception ex2)
            {
                ex2.printStackTrace();
            }
        }

        // Restore the name the item had before the MMOItems integration.
        ItemUtils.setComponentName(itemStack, displayname);
        CustomItemStack.translateNames(itemStack);
    }


    public static void injectMmoItem(CustomItemStack customItemStack, String mmoType, String mmoId, boolean infoSection)
    {
        if (!Main.hasMmoItems)
            return;

        if (mmoType == null || mmoId == null)
            return;

        String startName = customItemStack.getDisplayName();
        mmoType = mmoType.toUpperCase();
        mmoId = mmoId.toUpperCase();
        // Only NullPointerException is caught here, unlike the first overload; any other exception
        // reaches the caller.
        try
        {
            ItemStack mmoItem = MMOItems.plugin.getItem(MMOItems.plugin.getTypes().get(mmoType), mmoId);
            customItemStack.mergeNbt(mmoItem);

            // With infoSection true, the name left by the merge is kept instead of the one
            // captured before it.
            if (!infoSection)
                customItemStack.setNameFromText(startName);

        } catch (NullPointerException ex)
        {
            Messages.logError("Error loading MMOItems integration for item " + customItemStack.getNamespacedID() + ". Please check if the MMOItem of type '" + mmoType + "' and id '" + mmoId
                    + "' exists in MMOItems plugin." + " File: " + customItemStack.getHolder().getFilePath());
        }
    }
}
