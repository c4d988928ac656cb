package dev.lone.itemsadder.api.Events;

import ia.util.CustomBlock;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;

/** Fired before a player breaks a custom block; cancelling it keeps the block. */
public class CustomBlockBreakEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private final Block block;
    private final CustomBlock customBlock;
    private boolean isCancelled;

    public CustomBlockBreakEvent(Player player, Block block, CustomBlock customBlock) {
        super(player);
        this.block = block;
        this.customBlock = customBlock;
    }

    public String getNamespacedID() {
        return customBlock.getNamespacedID();
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        isCancelled = cancel;
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    @NotNull
    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }
}
