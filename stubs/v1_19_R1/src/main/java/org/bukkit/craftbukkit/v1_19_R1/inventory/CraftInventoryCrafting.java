// Stand-in for CraftBukkit 1.19.2's crafting inventory: a crafting table's 3x3 grid or the player's own 2x2 one,
// slot 0 the result. When the grid changes, the server finds the recipe it holds and fires PrepareItemCraftEvent.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class CraftInventoryCrafting extends CraftInventory implements CraftingInventory {
    /** The window showing the grid, once a player has it open. */
    InventoryView view;

    public CraftInventoryCrafting(InventoryHolder holder, InventoryType type, String title) {
        super(holder, type, type == InventoryType.WORKBENCH ? 10 : 5, title);
    }

    @Override
    public ItemStack getResult() {
        return slots[0];
    }

    @Override
    public void setResult(ItemStack item) {
        slots[0] = item == null || item.getType().isAir() ? null : item.clone();
    }

    @Override
    public ItemStack[] getMatrix() {
        ItemStack[] matrix = new ItemStack[slots.length - 1];
        System.arraycopy(slots, 1, matrix, 0, matrix.length);
        return matrix;
    }

    @Override
    public void setMatrix(ItemStack[] contents) {
        for (int i = 1; i < slots.length; i++) {
            slots[i] = i - 1 < contents.length && contents[i - 1] != null && !contents[i - 1].getType().isAir() && contents[i - 1].getAmount() > 0 ? contents[i - 1] : null;
        }
        update();
    }

    @Override
    public void setItem(int index, ItemStack item) {
        super.setItem(index, item);
        if (index > 0) {
            update();
        }
    }

    @Override
    public void setContents(ItemStack[] items) {
        System.arraycopy(new ItemStack[slots.length], 0, slots, 0, slots.length);
        for (int i = 0; i < slots.length && i < items.length; i++) {
            super.setItem(i, items[i]);
        }
        update();
    }

    /** Finds the recipe of the grid (its result, or none) and lets the plug-ins change the result. */
    public void update() {
        int width = slots.length == 10 ? 3 : 2;
        Recipe recipe = ((CraftServer) Bukkit.getServer()).findRecipe(getMatrix(), width);
        slots[0] = recipe == null ? null : CraftServer.resultOf(recipe).clone();
        if (view != null) {
            Bukkit.getPluginManager().callEvent(new PrepareItemCraftEvent(view, recipe));
        }
    }
}
