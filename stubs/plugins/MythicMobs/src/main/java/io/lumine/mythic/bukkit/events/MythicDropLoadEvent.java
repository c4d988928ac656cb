// Stand-in for the MythicMobs plug-in: fired for a drop name of a drop line that MythicMobs doesn't know, so a plug-in can supply it.
package io.lumine.mythic.bukkit.events;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.api.drops.IItemDrop;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicDropLoadEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final String dropName;
    private final String argument;
    private final MythicLineConfig config;
    private IItemDrop drop;

    public MythicDropLoadEvent(String dropName, String argument, MythicLineConfig config) {
        this.dropName = dropName;
        this.argument = argument;
        this.config = config;
    }

    public String getDropName() {
        return dropName;
    }

    public String getArgument() {
        return argument;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    public void register(IItemDrop drop) {
        this.drop = drop;
    }

    /** The drop a plug-in registered, or null. */
    public IItemDrop getRegistered() {
        return drop;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
