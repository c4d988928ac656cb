// Stand-in for the LibsDisguises plug-in: its main class; a disguise goes with its entity when the entity's chunk unloads.
package me.libraryaddict.disguise;

import me.libraryaddict.disguise.utilities.DisguiseUtilities;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class LibsDisguises extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onChunkUnload(ChunkUnloadEvent event) {
        for (Entity entity : event.getChunk().getEntities()) {
            DisguiseUtilities.getDisguises().remove(entity);
        }
    }
}
