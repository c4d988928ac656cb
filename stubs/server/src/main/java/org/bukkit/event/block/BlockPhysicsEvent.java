// Stand-in for the server API (Bukkit): a block is updated by a change next to it.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockPhysicsEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Block block;
    private final Block sourceBlock;
    private boolean cancelled;

    public BlockPhysicsEvent(Block block, Block sourceBlock) {
        this.block = block;
        this.sourceBlock = sourceBlock;
    }

    public Block getBlock() {
        return block;
    }

    public Block getSourceBlock() {
        return sourceBlock;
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
