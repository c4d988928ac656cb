/*
 * Ties region-cache saving and loading to server events. The constructor registers the instance,
 * so creating one is enough to activate the handlers.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.AdvancedSlimePaperWrapper;

import org.bukkit.Chunk;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.plugin.Plugin;

public class RegionEventListener implements PluginListener {
    final Plugin plugin;

    public RegionEventListener(Plugin plugin) {
        this.plugin = plugin;
        EventHelper.registerListener(this, plugin);
    }

    @EventHandler
    private void onWorldSave(WorldSaveEvent e) {
        // A world save writes its regions but keeps them cached; an unload, below, writes them and
        // evicts them.
        PluginInstance.getInstance().regionCache.saveWorld(e.getWorld(), true, false);
    }

    @EventHandler
    private void onWorldUnload(WorldUnloadEvent e) {
        PluginInstance.getInstance().regionCache.saveWorld(e.getWorld(), false, true);
    }

    @EventHandler
    private void onPluginDisable(PluginDisableEvent e) {
        // Reacts only when this plugin is disabled, not when any other plugin is.
        if (e.getPlugin() == plugin) {
            PluginInstance.getInstance().regionCache.saveAll(false);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    private void onChunkLoad(ChunkLoadEvent e) {
        Chunk chunk = e.getChunk();
        // The region is loaded and the chunk precached first. Block handling is then handed to
        // TaskScheduler.runSync, and it is skipped for slime worlds.
        PluginInstance.getInstance().regionCache.loadChunkRegion(chunk, region -> {
            if (!AdvancedSlimePaperWrapper.isSlimeWorld(chunk.getWorld())) {
                TaskScheduler.runSync(() -> {
                    CustomBlockLoader.handleChunkLoad(e, region);
                });
            }
        });
    }
}
