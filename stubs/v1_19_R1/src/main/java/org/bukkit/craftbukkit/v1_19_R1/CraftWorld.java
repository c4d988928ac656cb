// Stand-in for CraftBukkit 1.19.2's world: an in-memory world of the stand-in server.
package org.bukkit.craftbukkit.v1_19_R1;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftWorld implements World {
    private static final double SOUND_RANGE = 16;
    private final CraftServer server;
    private final String name;
    private final UUID uid;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUID() {
        return uid;
    }

    @Override
    public File getWorldFolder() {
        return new File(server.getWorldContainer(), name);
    }

    @Override
    public int getMinHeight() {
        return -64;
    }

    @Override
    public int getMaxHeight() {
        return 320;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : server.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(location) <= SOUND_RANGE * Math.max(1, volume)) {
                player.playSound(location, sound, category, volume, pitch);
            }
        }
    }

    @Override
    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        for (Player player : getPlayers()) {
            if (player.getLocation().distance(location) <= SOUND_RANGE * Math.max(1, volume)) {
                player.playSound(location, sound, volume, pitch);
            }
        }
    }
}
