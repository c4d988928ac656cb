/*
 * Gives each player a map of where they died. On death, a map item centred on the death location
 * is built and stored under the player's name. On respawn, the stored map is removed, labelled
 * with the player's name in white and given to the player. If a player dies again before
 * respawning, the new map replaces the stored one.
 */
package ia.util;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class DeathLocationListener implements PluginListener {
    /**
     * Keyed by player name and holding ItemStack values; an entry lives only from death to the
     * next respawn.
     */
    final HashMap deathItems = new HashMap();

    public DeathLocationListener(Plugin plugin) {
        EventHelper.registerListenerOnce(this, plugin);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        ItemStack mapItem = DeathMapRenderer.createDeathMapItem(event.getEntity().getLocation());
        this.deathItems.put(event.getEntity().getName(), mapItem);
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        if (!this.deathItems.containsKey(event.getPlayer().getName())) return;
        ItemStack mapItem = (ItemStack) this.deathItems.get(event.getPlayer().getName());
        this.deathItems.remove(event.getPlayer().getName());
        ItemUtils.setSingleLore(mapItem, ChatColor.WHITE + event.getPlayer().getName());
        ItemUtils.giveItem(event.getPlayer(), mapItem);
    }
}
