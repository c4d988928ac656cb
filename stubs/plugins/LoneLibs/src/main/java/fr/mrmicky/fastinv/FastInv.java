// Stand-in for FastInv (inventory GUI library): a chest GUI with a click handler per slot.
package fr.mrmicky.fastinv;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class FastInv implements InventoryHolder {
    private final Map<Integer, Consumer<InventoryClickEvent>> itemHandlers = new HashMap<>();
    private final Inventory inventory;

    public FastInv(int size, String title) {
        this.inventory = Bukkit.createInventory(this, size, title);
    }

    /** Puts the item in the first empty slot, if any. */
    public void addItem(ItemStack item, Consumer<InventoryClickEvent> handler) {
        int slot = inventory.firstEmpty();
        if (slot >= 0) {
            setItem(slot, item, handler);
        }
    }

    public void setItem(int slot, ItemStack item) {
        setItem(slot, item, null);
    }

    public void setItem(int slot, ItemStack item, Consumer<InventoryClickEvent> handler) {
        inventory.setItem(slot, item);
        if (handler != null) {
            itemHandlers.put(slot, handler);
        } else {
            itemHandlers.remove(slot);
        }
    }

    public void open(Player player) {
        player.openInventory(inventory);
    }

    /** Called by FastInvManager's listener for a click in a view whose top inventory is this one. */
    void handleClick(InventoryClickEvent event) {
        event.setCancelled(true);
        int rawSlot = event.getRawSlot();
        if (rawSlot < 0 || rawSlot >= inventory.getSize()) {
            return;
        }
        Consumer<InventoryClickEvent> handler = itemHandlers.get(rawSlot);
        if (handler != null) {
            handler.accept(event);
        }
    }
}
