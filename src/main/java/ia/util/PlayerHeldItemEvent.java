/*
 * Cancellable event holding a player, the item they hold and its inventory slot. It is created
 * asynchronous, so Bukkit rejects firing it from the main server thread. The one-argument
 * constructor reads the main-hand item and the held hotbar slot at the moment of construction;
 * later changes to the inventory are not reflected.
 */
package ia.util;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class PlayerHeldItemEvent extends Event implements Cancellable {
    private final ItemStack item;
    private final int slot;
    private final Player player;
    private boolean cancelled = false;
    private final static HandlerList handlers = new HandlerList();

    public PlayerHeldItemEvent(Player player, ItemStack item, int slot) {
        // true marks the event asynchronous, which changes which threads may call it.
        super(true);
        this.player = player;
        this.item = item;
        this.slot = slot;
    }

    /**
     * Creates the event from the player's main hand item and held slot.
     *
     * @param player Player holding the item
     */
    public PlayerHeldItemEvent(Player player) {
        this(player, player.getInventory().getItemInMainHand(), player.getInventory().getHeldItemSlot());
    }

    public ItemStack getItemStack() {
        return item;
    }

    public int getSlot() {
        return slot;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        cancelled = b;
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit looks this static method up by name when registering listeners.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }

}
