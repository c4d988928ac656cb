/*
 * Keeps custom items out of a beacon by cancelling three kinds of action: clicks on slot 0 that
 * would put a custom item from the cursor there, shift-clicks of a custom item, and drags over raw
 * slot 0 while a custom item is on the cursor.
 */
package ia.util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;

public class BeaconProtectionListener implements PluginListener{
 
    @EventHandler(ignoreCancelled = true)
    private void onInventoryClick(final InventoryClickEvent e) {

        if(e.getInventory().getType()!=InventoryType.BEACON) return;
        if(e.getSlot()==0) {
            if(CustomItemStack.isCustomItem(e.getCursor())) {
                e.setCancelled(true);
            }

        }else if(e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
            if(CustomItemStack.isCustomItem(e.getCurrentItem())){
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    private void onInventoryDrag(final InventoryDragEvent e) {
        if(e.getInventory().getType()!=InventoryType.BEACON) return;
        // Raw slot 0 is the beacon's own slot, and both cursors are checked because the custom
        // item may be on the cursor before or after the drag.
        if (e.getRawSlots().contains(0)){
            if(CustomItemStack.isCustomItem(e.getCursor())||CustomItemStack.isCustomItem(e.getOldCursor())){
                e.setCancelled(true);
            }
        }
    }
}
