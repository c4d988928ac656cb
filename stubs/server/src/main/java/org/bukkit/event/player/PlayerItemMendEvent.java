// Stand-in for the server API (Bukkit): an item of a player is repaired by Mending.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class PlayerItemMendEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();
    private final ItemStack item;
    private final int repairAmount;

    public PlayerItemMendEvent(Player player, ItemStack item, int repairAmount) {
        super(player);
        this.item = item;
        this.repairAmount = repairAmount;
    }

    public ItemStack getItem() {
        return item;
    }

    public int getRepairAmount() {
        return repairAmount;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
