// Stand-in for CraftBukkit 1.19.2's inventory: slots holding item stacks.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    protected final ItemStack[] slots;
    private final InventoryType type;
    private final InventoryHolder holder;
    private final String title;

    public CraftInventory(InventoryHolder holder, InventoryType type, int size) {
        this(holder, type, size, "");
    }

    public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.slots = new ItemStack[size];
        this.title = title;
    }

    /** The title of the window that shows it. */
    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ItemStack getItem(int index) {
        usedUpToAir();
        return slots[index];
    }

    /** A stack used up in its slot (amount 0) leaves the slot empty, as the server's stacks become air. */
    protected void usedUpToAir() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null && slots[i].getAmount() <= 0) {
                slots[i] = null;
            }
        }
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() ? null : item;
    }

    /** The storage slots: all of them, but in a player's inventory. */
    protected int storageSize() {
        return slots.length;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        usedUpToAir();
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i].clone();
            for (int slot = 0; slot < storageSize() && item.getAmount() > 0; slot++) {
                ItemStack there = slots[slot];
                if (there != null && there.isSimilar(item) && there.getAmount() < there.getMaxStackSize()) {
                    int moved = Math.min(item.getAmount(), there.getMaxStackSize() - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            for (int slot = 0; slot < storageSize() && item.getAmount() > 0; slot++) {
                if (slots[slot] == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                    slots[slot] = put;
                    item.setAmount(item.getAmount() - put.getAmount());
                }
            }
            if (item.getAmount() > 0) {
                left.put(i, item);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        usedUpToAir();
        return slots.clone();
    }

    @Override
    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) {
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    @Override
    public ItemStack[] getStorageContents() {
        usedUpToAir();
        ItemStack[] storage = new ItemStack[storageSize()];
        System.arraycopy(slots, 0, storage, 0, storage.length);
        return storage;
    }

    @Override
    public int first(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int firstEmpty() {
        usedUpToAir();
        for (int i = 0; i < storageSize(); i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        usedUpToAir();
        for (ItemStack item : slots) {
            if (item != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(slots, null);
    }
}
