package dev.lone.itemsadder.Core.OtherPlugins.MythicMobs;

import ia.util.Messages;

import io.lumine.mythic.api.config.MythicLineConfig;

/** Helpers for the ItemsAdder mechanics of MythicMobs skills. */
public class MythicMobsHook {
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
