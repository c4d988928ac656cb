/*
 * Keeps one NBTFile of stats for each online player, keyed by UUID. The file is loaded on join,
 * then written back and dropped on quit. All files are saved together on world saves, at most once
 * every ten seconds, and when this plugin is disabled. Setters and the OrDefault getters do
 * nothing, or return the default, for a player without loaded stats. saveAllMaybeAsync can move
 * the bulk save off the main thread.
 */
package ia.util;

import dev.lone.LoneLibs.nbt.nbtapi.NBTFile;
import dev.lone.itemsadder.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.world.WorldSaveEvent;
import org.bukkit.plugin.Plugin;

public class PlayerStatsManager implements PluginListener {

    final Plugin plugin;
    final PluginInstance data;
    /**
     * Entries are added on join and removed on quit; a player whose file could neither be opened
     * nor regenerated has no entry.
     */
    public final HashMap<UUID, NBTFile> playerStats;

    /**
     * Starting at zero makes the first world save always pass the ten-second check.
     */
    long lastSaveTime = 0;

    public PlayerStatsManager(Plugin plugin, PluginInstance data) {
        this.plugin = plugin;
        this.data = data;
        this.playerStats = new HashMap<>();
        EventHelper.registerListenerOnce(this, plugin);
    }


    public void loadStats(Player player) {
        // Each player's file is players/stats/<uuid>.nbt under the plugin data path.
        File statsFile = new File(PluginInstance.dataPath + "players/stats/" + player.getUniqueId().toString() + ".nbt");
        try {
            playerStats.put(player.getUniqueId(), new NBTFile(statsFile));
        } catch (Exception e) {
            plugin.getLogger().log(Level.SEVERE, ChatColor.RED + "Error loading player stats file '" + player.getName() + "' " + ChatColor.AQUA + player.getUniqueId() + ChatColor.RED + ": " + ChatColor.YELLOW + e.getMessage());
            e.printStackTrace();

            // Move the unreadable file away and generate a new one.
            try {
                File newStatsFile = new File(PluginInstance.dataPath + "players/stats/" + player.getUniqueId().toString() + ".nbt");
                // The unreadable file is moved to players/stats/corrupted as
                // <uuid>___<millis>.nbt, so each failure keeps its own copy, and a fresh NBTFile
                // is then opened at the original path.
                FileUtils.moveFile(statsFile, new File(PluginInstance.dataPath + "players/stats/corrupted/" + player.getUniqueId().toString() + "___" + System.currentTimeMillis() + ".nbt"));
                playerStats.put(player.getUniqueId(), new NBTFile(newStatsFile));
                plugin.getLogger().log(Level.SEVERE, "Moved corrupted file to 'corrupted' folder and re-generated new one.");
            } catch (Exception e2) {
                plugin.getLogger().log(Level.SEVERE, ChatColor.RED + "Error Re-generating player stats file '" + player.getName() + "' " + ChatColor.AQUA + player.getUniqueId().toString() + ChatColor.RED + ": " + ChatColor.YELLOW + e2.getMessage());
                // If the move or the reopen also fails, the player gets no map entry, so hasStats
                // is false and the setters do nothing.
                e2.printStackTrace();
            }

        }
    }

    public boolean hasStats(Player player) {
        return playerStats.containsKey(player.getUniqueId());
    }

    public boolean hasKey(Player player, String nbtValue) {
        // Precondition: the player's stats must be loaded, because there is no hasStats check
        // here.
        return ((NBTFile) playerStats.get(player.getUniqueId())).hasKey(nbtValue);
    }

    public void setInt(Player player, String nbtValue, int value) {
        if (!hasStats(player)) return;
        ((NBTFile) playerStats.get(player.getUniqueId())).setInteger(nbtValue, value);
    }

    public void incrementInt(Player player, String nbtValue) {
        if (!hasStats(player)) return;
        NBTFile stats = playerStats.get(player.getUniqueId());
        // Reads the current value, adds one and writes it back, so 4 becomes 5.
        stats.setInteger(nbtValue, stats.getInteger(nbtValue) + 1);
    }

    public void decrementInt(Player player, String nbtValue) {
        if (!hasStats(player)) return;
        NBTFile stats = playerStats.get(player.getUniqueId());
        stats.setInteger(nbtValue, stats.getInteger(nbtValue) - 1);
    }

    public int getIntOrDefault(Player player, String nbtValue, int defaultValue) {
        if (!hasStats(player)) return defaultValue;

        // hasKey chooses between the stored value and the default, so a stored 0 is returned
        // instead of the default.
        if (((NBTFile) playerStats.get(player.getUniqueId())).hasKey(nbtValue)) {
            return ((NBTFile) playerStats.get(player.getUniqueId())).getInteger(nbtValue);
        }
        return defaultValue;
    }

    public void setFloat(Player player, String nbtValue, float value) {
        if (!hasStats(player)) return;
        ((NBTFile) playerStats.get(player.getUniqueId())).setFloat(nbtValue, value);
    }

    public float getFloatOrDefault(Player player, String nbtValue, float defaultValue) {
        if (!hasStats(player)) return defaultValue;
        if (((NBTFile) playerStats.get(player.getUniqueId())).hasKey(nbtValue)) {
            return ((NBTFile) playerStats.get(player.getUniqueId())).getFloat(nbtValue);
        }
        return defaultValue;
    }

    public int getInt(Player player, String nbtValue) {
        // Like hasKey, this expects loaded stats and has no hasStats check.
        return ((NBTFile) playerStats.get(player.getUniqueId())).getInteger(nbtValue);
    }

    /**
     * Does nothing for a UUID without loaded stats; a save failure is logged with the file name
     * and not rethrown.
     */
    void saveStats(UUID playerUUID) {
        if (playerStats.containsKey(playerUUID)) {
            try {
                ((NBTFile) playerStats.get(playerUUID)).save();
            } catch (IOException e) {
                Messages.logError("Error saving player stats: " + ((NBTFile) playerStats.get(playerUUID)).getName());
                e.printStackTrace();
            }
        }
    }

    public void saveAll() {
        saveFiles(playerStats.values());
    }

    private void saveFiles(Collection<NBTFile> files) {
        int saved = 0;
        for (NBTFile loadedStats : files) {
            try {
                loadedStats.save();
            } catch (IOException e) {
                Messages.logError("Error saving player stats: " + loadedStats.getName());
                e.printStackTrace();
            }
            saved++;
        }
        // The summary line is logged only when the debug.player-stats.log-save option is on.
        if (Main.config.getBoolean("debug.player-stats.log-save"))
            Messages.logInfo(ChatColor.YELLOW + "Saved " + saved + " player stats files");
    }

    public void saveAllMaybeAsync(boolean async) {
        if (async) {
            // The async task saves a copy of the current list of files, so joins and quits on the
            // main thread do not change what it iterates.
            ArrayList<NBTFile> snapshot = new ArrayList<>(playerStats.values());
            Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, () -> saveFiles(snapshot));
        } else {
            saveAll();
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    void onJoin(PlayerJoinEvent e) {
        loadStats(e.getPlayer());
    }

    @EventHandler
    void onQuit(PlayerQuitEvent e) {
        // The save has to come first: once the entry is removed, saveStats finds nothing and
        // writes nothing.
        saveStats(e.getPlayer().getUniqueId());
        playerStats.remove(e.getPlayer().getUniqueId());
    }

    @EventHandler
    void onWorldSave(WorldSaveEvent e) {
        // With lastSaveTime at 100000 ms, a world save at 108000 ms is skipped and one at 111000
        // ms saves, so several worlds saving close together trigger one save.
        if (System.currentTimeMillis() - lastSaveTime <= 10 * 1000) return;
        lastSaveTime = System.currentTimeMillis();

        saveAll();
    }

    @EventHandler
    void onPluginDisable(PluginDisableEvent e) {
        // Disable events fire for every plugin, and only this plugin's own disable, matched by
        // name, triggers the save.
        if (!e.getPlugin().getName().equals(plugin.getName())) return;
        saveAll();
    }
}
