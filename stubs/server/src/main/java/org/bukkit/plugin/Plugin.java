// Stand-in for the server API (Bukkit): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {
    default String getName() {
        PluginDescriptionFile description = getDescription();
        return description == null ? "" : description.getName();
    }

    default PluginDescriptionFile getDescription() {
        return null;
    }

    default File getDataFolder() {
        return null;
    }

    default Server getServer() {
        return null;
    }

    default Logger getLogger() {
        return Logger.getLogger(getName());
    }

    default InputStream getResource(String filename) {
        return null;
    }

    default boolean isEnabled() {
        return false;
    }

    default void onLoad() {
    }

    default void onEnable() {
    }

    default void onDisable() {
    }
}
