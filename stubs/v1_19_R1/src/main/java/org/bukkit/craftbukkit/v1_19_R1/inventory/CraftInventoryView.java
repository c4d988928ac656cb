// Stand-in for CraftBukkit 1.19.2's inventory view: the window a player has open, its top inventory above the
// player's own. Raw slots number the top inventory first, then the player's 27 storage slots and 9 hotbar slots.
package org.bukkit.craftbukkit.v1_19_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView implements InventoryView {
    private final HumanEntity player;
    private final Inventory top;

    public CraftInventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        this.top = top;
        if (top instanceof CraftInventoryCrafting crafting) {
            crafting.view = this;
        }
    }

    @Override
    public InventoryType getType() {
        return top.getType();
    }

    @Override
    public HumanEntity getPlayer() {
        return player;
    }

    @Override
    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    @Override
    public String getTitle() {
        return top instanceof CraftInventory inventory ? inventory.getTitle() : "";
    }

    /** The slot of the inventory the raw slot is in. */
    @Override
    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) {
            return rawSlot;
        }
        int slot = rawSlot - top.getSize();
        return slot < 27 ? slot + 9 : slot - 27;
    }

    @Override
    public InventoryType.SlotType getSlotType(int rawSlot) {
        if (rawSlot >= top.getSize()) {
            return rawSlot - top.getSize() >= 27 ? InventoryType.SlotType.QUICKBAR : InventoryType.SlotType.CONTAINER;
        }
        if (top instanceof CraftingInventory) {
            return rawSlot == 0 ? InventoryType.SlotType.RESULT : InventoryType.SlotType.CRAFTING;
        }
        return InventoryType.SlotType.CONTAINER;
    }

    /** The inventory the raw slot is in. */
    public Inventory getInventory(int rawSlot) {
        return rawSlot < top.getSize() ? top : player.getInventory();
    }
}
