// Stand-in for CraftBukkit 1.19.2's boss bar: its title, its progress and the players who see it; what they
// are shown (the bar appearing, its progress changing, the bar going) is printed behind their names.
package org.bukkit.craftbukkit.v1_19_R1.boss;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.boss.BossBar;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.entity.Player;

public class CraftBossBar implements BossBar {
    private final CraftServer server;
    private final String title;
    private final CopyOnWriteArrayList<Player> players = new CopyOnWriteArrayList<>();
    private volatile double progress = 1.0;

    public CraftBossBar(CraftServer server, String title) {
        this.server = server;
        this.title = title;
    }

    @Override
    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }

    @Override
    public void addPlayer(Player player) {
        if (players.addIfAbsent(player)) {
            show(player, "shown");
        }
    }

    @Override
    public void removePlayer(Player player) {
        if (players.remove(player)) {
            show(player, "hidden");
        }
    }

    @Override
    public void removeAll() {
        for (Player player : players) {
            removePlayer(player);
        }
    }

    @Override
    public void setProgress(double progress) {
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (Player player : players) {
            show(player, "at");
        }
    }

    private void show(Player player, String what) {
        server.print("[" + player.getName() + "] (boss bar " + title + " " + what + " " + Math.round(progress * 100) + "%)");
    }
}
