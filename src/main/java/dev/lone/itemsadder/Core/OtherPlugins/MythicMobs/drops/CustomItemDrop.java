/*
 * Wraps a fixed custom item as a MythicMobs item drop, handing out a fresh copy sized to the
 * amount MythicMobs asks for on each drop.
 */
package dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.drops;

import ia.util.CustomItemStack;

import io.lumine.mythic.api.adapters.AbstractItemStack;
import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.drops.DropMetadata;
import io.lumine.mythic.api.drops.IItemDrop;
import io.lumine.mythic.bukkit.adapters.BukkitItemStack;

import org.bukkit.inventory.ItemStack;

public class CustomItemDrop implements IItemDrop {
    private final CustomItemStack customItem;

    public CustomItemDrop(MythicLineConfig mlc, String argString, CustomItemStack customItem) {
        this.customItem = customItem;
    }

    @Override
    public AbstractItemStack getDrop(DropMetadata dropMetadata, double v) {
        // The requested amount is truncated toward zero, so 2.7 gives 2 and 0.9 gives 0, which
        // yields no item at all.
        int amount = (int) v;
        if(amount > 0){
            ItemStack newCustomItem = customItem.clone();
            newCustomItem.setAmount(amount);
            return new BukkitItemStack(newCustomItem);
        }
        return null;
    }
}
