/*
 * Unlocks the full recipe book for each player who joins.
 */
package ia.util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

import ia.nms.packet2.VanillaRecipebook;

public class PlayerJoinListener implements Listener{
	
	public PlayerJoinListener(Plugin plugin) {
		EventHelper.registerListenerOnce(this, plugin);
	}
	
	/**
	 * MONITOR priority with ignoreCancelled runs after the other handlers, and only for joins that
	 * no handler cancelled.
	 */
	@EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
	public void onPlayerJoin(PlayerJoinEvent ev) {
		VanillaRecipebook.showAllRecipes(ev.getPlayer());
	}
}
