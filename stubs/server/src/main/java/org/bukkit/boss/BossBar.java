// Stand-in for the server API (Bukkit): a boss bar shown to players.
package org.bukkit.boss;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;

public interface BossBar {
    default List<Player> getPlayers() {
        return Collections.emptyList();
    }

    default void addPlayer(Player player) {
    }

    default void removePlayer(Player player) {
    }

    default void removeAll() {
    }

    default void setProgress(double progress) {
    }
}
