// Stand-in for the server API (Bukkit): a block's redstone current changes.
package org.bukkit.event.block;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlockRedstoneEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    public int getNewCurrent() {
        return 0;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
