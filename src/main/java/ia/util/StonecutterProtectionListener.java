/*
 * Stops custom items from being cut: clicking slot 1 while the stonecutter's first slot holds a
 * custom item empties slot 1 and closes the clicker's inventory.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class StonecutterProtectionListener implements PluginListener{
 
    @EventHandler(ignoreCancelled = true)
    private void onStonecutterClick(final InventoryClickEvent e) {
        if(e.getInventory().getType()!=InventoryType.STONECUTTER) return;
        if(e.getSlot()!=1) return;

        if(CustomItemStack.isCustomItem(e.getInventory().getStorageContents()[0]))
        {
            // Only slot 1 is emptied, and the custom item in slot 0 stays where it is.
            e.getInventory().setItem(1,new ItemStack(Material.AIR));
            e.getWhoClicked().closeInventory();
        }
    }
}
