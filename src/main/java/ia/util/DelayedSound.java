package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Player;

public class DelayedSound {

    /**
     * After delay ticks, plays the sound to the player alone (if still online) and then runs after.
     */
    public static void play(Sound sound, Player player, SoundCategory category, long delay, Runnable after) {
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), () -> {
            if (!player.isOnline()) {
                return;
            }
            player.playSound(player.getLocation(), sound, category, 1.0F, 1.0F);
            if (after != null) {
                after.run();
            }
        }, delay);
    }
}
