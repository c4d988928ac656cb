// Stand-in for the server API (Bukkit): the loaded plug-ins and the event bus.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    default Plugin getPlugin(String name) {
        return null;
    }

    default Plugin[] getPlugins() {
        return new Plugin[0];
    }

    default boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    default void registerEvents(Listener listener, Plugin plugin) {
    }

    default void callEvent(Event event) {
    }

    default void enablePlugin(Plugin plugin) {
    }

    default void disablePlugin(Plugin plugin) {
    }
}
