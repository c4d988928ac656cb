// Stand-in for the server API (Bukkit): an anvil computes its result.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent extends InventoryEvent {
    private static final HandlerList handlers = new HandlerList();
    private final ItemStack result;

    public PrepareAnvilEvent(InventoryView transaction, ItemStack result) {
        super(transaction);
        this.result = result;
    }

    /**
     * Fixed here; Bukkit also has setResult.
     */
    public ItemStack getResult() {
        return result;
    }

    @Override
    public AnvilInventory getInventory() {
        return (AnvilInventory) super.getInventory();
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
