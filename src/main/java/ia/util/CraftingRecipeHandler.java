package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.packet2.RecipeBookListener;
import ia.nms.packet2.VanillaRecipebook;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;

/**
 * Keeps the recipe book in step with crafting grids: once the player changes a grid by hand, the recipe the
 * book had put in it no longer describes it, so the next click in the book clears the grid and fills it anew.
 */
public class CraftingRecipeHandler implements PluginListener {

    public CraftingRecipeHandler(Main plugin) {
        register(plugin);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onClick(InventoryClickEvent event) {
        if (!(event.getView().getTopInventory() instanceof CraftingInventory)) {
            return;
        }
        // taking the result leaves the grid as the recipe made it
        if (event.getSlotType() == InventoryType.SlotType.CRAFTING || (event.isShiftClick() && event.getSlotType() != InventoryType.SlotType.RESULT)) {
            forgetRecipe((Player) event.getWhoClicked());
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onDrag(InventoryDragEvent event) {
        if (!(event.getView().getTopInventory() instanceof CraftingInventory)) {
            return;
        }
        int size = event.getView().getTopInventory().getSize();
        for (int slot : event.getRawSlots()) {
            if (slot < size) {
                forgetRecipe((Player) event.getWhoClicked());
                return;
            }
        }
    }

    private static void forgetRecipe(Player player) {
        RecipeBookListener listener = VanillaRecipebook.getListener();
        if (listener != null) {
            listener.clearOpenRecipe(player);
        }
        RecipeBookListener.setBookOpen(player, false);
    }
}
