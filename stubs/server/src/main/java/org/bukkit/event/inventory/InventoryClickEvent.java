// Stand-in for the server API (Bukkit): a player clicks a slot of an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final HumanEntity whoClicked;
    private final InventoryType.SlotType slotType;
    private final int rawSlot;
    private final int slot;
    private final Inventory clickedInventory;
    private final ClickType click;
    private final InventoryAction action;
    private final int hotbarButton;
    private final ItemStack currentItem;
    private final ItemStack cursor;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView transaction, HumanEntity whoClicked, InventoryType.SlotType slotType,
            int rawSlot, int slot, Inventory clickedInventory, ClickType click, InventoryAction action,
            int hotbarButton, ItemStack currentItem, ItemStack cursor) {
        super(transaction);
        this.whoClicked = whoClicked;
        this.slotType = slotType;
        this.rawSlot = rawSlot;
        this.slot = slot;
        this.clickedInventory = clickedInventory;
        this.click = click;
        this.action = action;
        this.hotbarButton = hotbarButton;
        this.currentItem = currentItem;
        this.cursor = cursor;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        return slot;
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ClickType getClick() {
        return click;
    }

    public InventoryAction getAction() {
        return action;
    }

    public int getHotbarButton() {
        return hotbarButton;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public boolean isShiftClick() {
        return click == ClickType.SHIFT_LEFT || click == ClickType.SHIFT_RIGHT;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
