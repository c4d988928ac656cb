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
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

/**
 * Stonecutters and custom stonecutter recipes: a player can't put in a stonecutter the input of a recipe he may
 * not use, and changing the input drops the recipe the player had open.
 */
public class StonecutterRecipeHandler implements PluginListener {
    /**
     * Raw slot 0 is the stonecutter's input and 1 its result. Raw slots from 2 onward are the
     * player's inventory.
     */
    private static final int INPUT_SLOT = 0;
    private static final int FIRST_PLAYER_SLOT = 2;

    private final RecipeBookListener listener;

    public StonecutterRecipeHandler(Main plugin, RecipeBookListener listener) {
        this.listener = listener;
        register(plugin);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    private void onClick(InventoryClickEvent event) {
        if (event.getView().getTopInventory().getType() != InventoryType.STONECUTTER) {
            return;
        }
        ItemStack placed;
        if (event.getRawSlot() == INPUT_SLOT) {
            // A number key swaps the hotbar item of that key into the input, so that item is the
            // one checked, not the cursor.
            placed = event.getClick() == ClickType.NUMBER_KEY
                    ? event.getWhoClicked().getInventory().getItem(event.getHotbarButton()) : event.getCursor();
        } else if (event.isShiftClick() && event.getRawSlot() >= FIRST_PLAYER_SLOT) {
            // A shift-click from the player's inventory moves the clicked stack into the input.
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
        if (event.getView().getTopInventory().getType() == InventoryType.STONECUTTER && event.getRawSlots().contains(INPUT_SLOT)
                && !mayPlace((Player) event.getWhoClicked(), event.getOldCursor())) {
            event.setCancelled(true);
        }
    }

    private boolean mayPlace(Player player, ItemStack item) {
        // The open recipe is dropped on every attempt to change the input, even an allowed one or
        // one with an empty hand.
        this.listener.clearOpenRecipe(player);
        SingleInputRecipe recipe = findRecipe(item);
        if (recipe != null && !Permissions.canCraft(player, recipe)) {
            RecipeBookListener.denyCraft(player, recipe);
            return false;
        }
        return true;
    }

    // the custom stonecutter recipe whose input the item is (cooking recipes have one input too, but not here)
    private static SingleInputRecipe findRecipe(ItemStack item) {
        if (ItemUtils.isEmpty(item)) {
            return null;
        }
        for (Object recipe : PluginInstance.getInstance().recipeRegistry.getRecipeMap().values()) {
            // The first matching recipe in the map's iteration order decides.
            if (recipe instanceof SingleInputRecipe && !(recipe instanceof CookingRecipe) && ((SingleInputRecipe) recipe).getInput().matches(item)) {
                return (SingleInputRecipe) recipe;
            }
        }
        return null;
    }
}
