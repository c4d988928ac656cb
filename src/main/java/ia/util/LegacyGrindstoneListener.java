/*
 * Handles grindstones on servers without a grindstone preview event by recomputing the result on
 * clicks and writing it into slot 2, unless grindstone handling is switched off.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

@Deprecated
public class LegacyGrindstoneListener implements Listener {
    
    @EventHandler(ignoreCancelled = true)
    private void onInventoryClick(final InventoryClickEvent e) {
        if(Main.grindstoneHandlingDisabled) return;
        if(e.getInventory().getType()!=InventoryType.GRINDSTONE) return;
        final Inventory inventory=e.getInventory();
        final int invSlot=e.getSlot();
        if(ItemUtils.isInTopInventory(e)) {
            // The click event fires before items move, so clicks on the input slots and
            // shift-clicks from the player inventory are processed after a delay of 5, once the
            // slots hold their new contents; other top-slot clicks are handled at once.
            if(invSlot==0||invSlot==1) {
                TaskScheduler.runSyncLater(() -> {
                    GrindstoneListener.processGrindstone(e,is -> inventory.setItem(2, is));
                },5L);
            }else {
                GrindstoneListener.processGrindstone(e,is -> inventory.setItem(2, is));
            }
        }else {
            if(e.getClick()==ClickType.SHIFT_RIGHT||e.getClick()==ClickType.SHIFT_LEFT) {
                TaskScheduler.runSyncLater(() -> {
                    GrindstoneListener.processGrindstone(e,is -> inventory.setItem(2, is));
                },5L);
            }
        }
    }
}
