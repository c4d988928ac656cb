// Stand-in for the ProtocolLib plug-in: its main class, which puts its handler in the channel of each player
// who joins.
package com.comphenix.protocol;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

import com.comphenix.protocol.injector.PlayerInjector;

public class ProtocolLib extends JavaPlugin {
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(new JoinListener(), this);
        for (Player player : getServer().getOnlinePlayers()) {
            PlayerInjector.inject(player);
        }
    }

    public static class JoinListener implements Listener {
        @EventHandler(priority = EventPriority.LOWEST)
        public void onJoin(PlayerJoinEvent event) {
            PlayerInjector.inject(event.getPlayer());
        }
    }
}
