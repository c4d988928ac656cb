// Stand-in for the server API (Bukkit): a player takes or puts an item on an armor stand.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Extends PlayerEvent here; Bukkit's extends PlayerInteractEntityEvent.
 */
public class PlayerArmorStandManipulateEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final ArmorStand clicked;
    private final ItemStack playerItem;
    private final ItemStack armorStandItem;
    private boolean cancelled;

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand clicked, ItemStack playerItem,
            ItemStack armorStandItem) {
        super(player);
        this.clicked = clicked;
        this.playerItem = playerItem;
        this.armorStandItem = armorStandItem;
    }

    public ArmorStand getRightClicked() {
        return clicked;
    }

    public ItemStack getPlayerItem() {
        return playerItem;
    }

    public ItemStack getArmorStandItem() {
        return armorStandItem;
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
