package ia.util;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class SoundPlayer {
    // how far a jukebox record can be heard
    private static final double RECORD_RANGE = 64.0;

    public static void play(Location location, SoundCategory category, String sound) {
        playSound(location, sound, category, 1.0F, 1.0F);
    }

    public static void play(Location location, String sound, SoundCategory category) {
        playSound(location, sound, category, 1.0F, 1.0F);
    }

    public static void playSound(Location location, SoundCategory category, Sound sound) {
        if (location == null || sound == null) {
            return;
        }
        World world = location.getWorld();
        if (world != null) {
            world.playSound(location, sound, category, 1.0F, 1.0F);
        }
    }

    public static void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        if (location == null || sound == null || sound.isEmpty()) {
            return;
        }
        World world = location.getWorld();
        if (world != null) {
            world.playSound(location, sound, category, volume, pitch);
        }
    }

    /**
     * Stops a record sound for the players who can hear it from this location.
     */
    public static void stopRecord(Location location, SoundCategory category, String sound) {
        if (location == null || sound == null) {
            return;
        }
        World world = location.getWorld();
        if (world == null) {
            return;
        }
        for (Player player : world.getPlayers()) {
            if (player.getLocation().distance(location) <= RECORD_RANGE) {
                player.stopSound(sound, category);
            }
        }
    }
}
