/*
 * Takes over durability handling for custom items. Vanilla damage is cancelled and replaced by
 * CustomItemBase.applyDamage, and mending is reapplied through applyRepair. Items taken from a
 * grindstone result have applyGrindstone and then resetItem run on them. The listener registers
 * itself once when it is constructed.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerItemMendEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ItemRepairListener implements PluginListener {
    public ItemRepairListener(Plugin plugin) {
        EventHelper.registerListenerOnce(this, plugin);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    void onItemDamage(PlayerItemDamageEvent e) {
        ItemStack item = e.getItem();
        if (item == null || item.getType() == Material.AIR) return;
        if (!CustomItemBase.isCustomItem(item)) return;

        // With ignoreCancelled, only damage that no other handler cancelled reaches this point;
        // cancelling it stops vanilla durability loss, so applyDamage alone changes the item.
        e.setCancelled(true);
        CustomItemBase.applyDamage(item, e.getDamage(), e.getPlayer(), false);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    void onItemMend(PlayerItemMendEvent e) {
        if (!CustomItemBase.isCustomItem(e.getItem())) return;

        ItemStack item = e.getItem();

        // Apply the repair to the custom item two ticks later
        TaskScheduler.runSyncLater(() -> {
            // The repair amount is read from the event when the task runs and applied to the
            // ItemStack captured above.
            CustomItemBase.applyRepair(item, e.getRepairAmount());
        }, 2);
    }

    @EventHandler(ignoreCancelled = true)
    void onGrindstoneClick(InventoryClickEvent e) {
        if (e.getInventory().getType() != InventoryType.GRINDSTONE) return;

        // Raw slot 2 is the grindstone's result slot, and both input slots must be filled, so a
        // result made from a single input is left untouched.
        if (e.getRawSlot() != 2) return;

        ItemStack resultItem = e.getCurrentItem();

        if (ItemUtils.isEmpty(resultItem)) return;

        if (e.getInventory().getItem(0) == null) return;
        if (e.getInventory().getItem(1) == null) return;

        if (!CustomItemBase.isCustomItem(resultItem)) return;

        CustomItemBase.applyGrindstone(resultItem);
        CustomItemBase.resetItem(resultItem);
    }
}
