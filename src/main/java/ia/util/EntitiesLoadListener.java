/*
 * Detects once, when the class loads, whether the server has EntitiesLoadEvent, and if so forwards
 * each batch of loaded entities to FurnitureListener.scanEntities. FurnitureListener reads the
 * flag to choose between this listener and its own chunk-load scan.
 */
package ia.util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.world.EntitiesLoadEvent;
import org.bukkit.plugin.Plugin;

public class EntitiesLoadListener implements PluginListener {
    public static boolean hasEntitiesLoadEvent = true;
    private FurnitureListener furnitureListener;

    public EntitiesLoadListener() {
    }

    /**
     * Must run before the event can fire, since onEntitiesLoad uses furnitureListener without a
     * null check.
     */
    public void register(Plugin plugin, FurnitureListener furnitureListener) {
        this.furnitureListener = furnitureListener;
        EventHelper.registerListenerOnce(this, plugin);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    private void onEntitiesLoad(EntitiesLoadEvent event) {
        this.furnitureListener.scanEntities(event.getEntities());
    }

    static {
        try {
            Class.forName("org.bukkit.event.world.EntitiesLoadEvent");
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException means the server lacks the event.
            hasEntitiesLoadEvent = false;
        }

    }
}
