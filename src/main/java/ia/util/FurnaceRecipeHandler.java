package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import ia.nms.packet2.RecipeBookListener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.FurnaceInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Furnaces and custom cooking recipes: a player can't put in a furnace the input of a cooking recipe he may not
 * use, and a furnace whose input is changed by hand drops the recipe the book had open for it.
 */
public class FurnaceRecipeHandler implements PluginListener {
    /**
     * Raw slot 0 of a furnace view is the input. Slots 1 and 2 are fuel and result. From 3 on, the
     * raw slots belong to the player's inventory.
     */
    private static final int INPUT_SLOT = 0;
    private static final int FIRST_PLAYER_SLOT = 3;

    private final RecipeBookListener listener;

    public FurnaceRecipeHandler(Main plugin, RecipeBookListener listener) {
        this.listener = listener;
        register(plugin);
    }

    /**
     * HIGH runs after lower-priority handlers. Clicks already cancelled are not checked.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    private void onClick(InventoryClickEvent event) {
        if (!(event.getView().getTopInventory() instanceof FurnaceInventory)) {
            return;
        }
        ItemStack placed;
        if (event.getRawSlot() == INPUT_SLOT) {
            // A number key puts the hotbar item into the slot, so that item is checked, not the
            // cursor.
            placed = event.getClick() == ClickType.NUMBER_KEY
                    ? event.getWhoClicked().getInventory().getItem(event.getHotbarButton())
                    : event.getCursor();
        } else if (event.isShiftClick() && event.getRawSlot() >= FIRST_PLAYER_SLOT) {
            placed = event.getCurrentItem();
        } else {
            return;
        }
        if (!mayPlace((Player) event.getWhoClicked(), placed)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    private void onDrag(InventoryDragEvent event) {
        if (event.getView().getTopInventory() instanceof FurnaceInventory && event.getRawSlots().contains(INPUT_SLOT)
                && !mayPlace((Player) event.getWhoClicked(), event.getOldCursor())) {
            event.setCancelled(true);
        }
    }

    private boolean mayPlace(Player player, ItemStack item) {
        // Runs for every checked placement, allowed or not.
        this.listener.clearOpenRecipe(player);
        CookingRecipe recipe = findRecipe(item);
        // Items that are no custom cooking input are always allowed.
        if (recipe != null && !Permissions.canCraft(player, recipe)) {
            RecipeBookListener.denyCraft(player, recipe);
            return false;
        }
        return true;
    }

    // the custom cooking recipe whose input the item is
    private static CookingRecipe findRecipe(ItemStack item) {
        if (ItemUtils.isEmpty(item)) {
            return null;
        }
        // The first matching cooking recipe in the map's order decides.
        for (Object recipe : PluginInstance.getInstance().recipeRegistry.getRecipeMap().values()) {
            if (recipe instanceof CookingRecipe && ((CookingRecipe) recipe).getInput().matches(item)) {
                return (CookingRecipe) recipe;
            }
        }
        return null;
    }
}
