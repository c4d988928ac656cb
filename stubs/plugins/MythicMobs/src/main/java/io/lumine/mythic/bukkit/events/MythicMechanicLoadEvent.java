// Stand-in for the MythicMobs plug-in: fired for a mechanic name of a skill line that MythicMobs doesn't know, so a plug-in can supply it.
package io.lumine.mythic.bukkit.events;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.core.skills.SkillMechanic;
import io.lumine.mythic.core.skills.mechanics.CustomMechanic;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MythicMechanicLoadEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final String mechanicName;
    private final CustomMechanic container;
    private final MythicLineConfig config;
    private SkillMechanic mechanic;

    public MythicMechanicLoadEvent(String mechanicName, CustomMechanic container, MythicLineConfig config) {
        this.mechanicName = mechanicName;
        this.container = container;
        this.config = config;
    }

    public String getMechanicName() {
        return mechanicName;
    }

    public CustomMechanic getContainer() {
        return container;
    }

    public MythicLineConfig getConfig() {
        return config;
    }

    public void register(SkillMechanic mechanic) {
        this.mechanic = mechanic;
    }

    /** The mechanic a plug-in registered, or null. */
    public SkillMechanic getRegistered() {
        return mechanic;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
