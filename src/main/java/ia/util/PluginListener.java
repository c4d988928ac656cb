package ia.util;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/** A listener of the plug-in that registers and unregisters itself. */
public interface PluginListener extends Listener {
    default void register(Plugin plugin) {
        EventHelper.registerListenerOnce(this, plugin);
    }

    default void unregister() {
        EventHelper.unregisterListener(this);
    }
}
