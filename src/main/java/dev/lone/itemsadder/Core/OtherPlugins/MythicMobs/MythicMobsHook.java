package dev.lone.itemsadder.Core.OtherPlugins.MythicMobs;

import dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.drops.CustomItemDrop;
import dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics.BoneMechanic;
import dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics.CustomEntityMechanic;
import dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics.DismountMechanic;
import dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.mechanics.MountMechanic;

import ia.util.CustomItemStack;
import ia.util.Messages;
import ia.util.PluginInstance;
import ia.util.PluginListener;

import io.lumine.mythic.api.config.MythicLineConfig;
import io.lumine.mythic.bukkit.events.MythicDropLoadEvent;
import io.lumine.mythic.bukkit.events.MythicMechanicLoadEvent;

import org.bukkit.event.EventHandler;

/**
 * Helpers for the ItemsAdder mechanics of MythicMobs skills, and their registration: the mechanics iaentity, iabone,
 * iamount, iadismount and the drop "iaitem namespace:id".
 */
public class MythicMobsHook implements PluginListener {
    @EventHandler
    private void onMechanicLoad(MythicMechanicLoadEvent event) {
        String line = event.getConfig().getLine();
        switch (event.getMechanicName().toLowerCase()) {
            case "iaentity" -> event.register(new CustomEntityMechanic(event.getContainer(), line, event.getConfig()));
            case "iabone" -> event.register(new BoneMechanic(event.getContainer(), line, event.getConfig()));
            case "iamount" -> event.register(new MountMechanic(event.getContainer(), line, event.getConfig()));
            case "iadismount" -> event.register(new DismountMechanic(event.getContainer(), line, event.getConfig()));
            default -> { }
        }
    }

    @EventHandler
    private void onDropLoad(MythicDropLoadEvent event) {
        if (!event.getDropName().equalsIgnoreCase("iaitem")) {
            return;
        }
        CustomItemStack item = PluginInstance.getInstance().getCustomItem(event.getArgument());
        if (item == null) {
            Messages.logError("Unknown custom item '" + event.getArgument() + "' in a MythicMobs drop.");
            return;
        }
        event.register(new CustomItemDrop(event.getConfig(), event.getArgument(), item));
    }

    /** A true/false option of a mechanic line, by its name or its aliases; null if the line doesn't set it. */
    public static Boolean getBoolean(MythicLineConfig config, String... keys) {
        String value = config.getString(keys);
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    /** A number option of a mechanic line (decimal, 0x.. or #RRGGBB), by its name or its aliases; null if unset or invalid. */
    public static Integer getInteger(MythicLineConfig config, String... keys) {
        String value = config.getString(keys);
        if (value == null) {
            return null;
        }
        value = value.trim();
        try {
            return value.startsWith("#") ? Integer.valueOf(Integer.parseInt(value.substring(1), 16)) : Integer.decode(value);
        } catch (NumberFormatException e) {
            Messages.logError("Invalid number '" + value + "' for option '" + keys[0] + "' of an ItemsAdder MythicMobs mechanic.");
            return null;
        }
    }
}
