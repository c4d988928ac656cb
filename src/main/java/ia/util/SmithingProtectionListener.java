/*
 * Stops a custom item in the first slot of a smithing table from being upgraded. Taking the
 * result, shift-clicking a netherite ingot, or placing one from the cursor into an input slot
 * clears the result and cancels the click.
 */
package ia.util;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.SmithingInventory;

public class SmithingProtectionListener implements PluginListener{

    
    @EventHandler(ignoreCancelled = true)
    private void onSmithingClick(final InventoryClickEvent e) {
        final Inventory inv = e.getInventory();
        // The newer smithing type is matched by its name, so the API needs no SMITHING_NEW
        // constant.
        if(inv.getType() != InventoryType.SMITHING && !inv.getType().toString().equals("SMITHING_NEW")) return;
        final ItemStack[] contents=inv.getStorageContents();
        if(!CustomItemStack.isCustomItem(contents[0])) return;
        if((e.getCurrentItem()!=null && e.getSlotType()==InventoryType.SlotType.RESULT)
            ||(e.getAction()== InventoryAction.MOVE_TO_OTHER_INVENTORY && e.getCurrentItem()!=null && e.getCurrentItem().getType()==Material.NETHERITE_INGOT)
            ||(e.getSlotType()==InventoryType.SlotType.CRAFTING && e.getCursor()!=null && e.getCursor().getType()==Material.NETHERITE_INGOT)){
            ((SmithingInventory) inv).setResult(new ItemStack(Material.AIR));
            e.setCancelled(true);
        }
    }
}
