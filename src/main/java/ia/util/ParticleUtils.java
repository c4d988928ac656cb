/*
 * Shows a particle effect at a location to each player in its world closer than 200 blocks, with
 * zero offsets and r as extra.
 */
package ia.util;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class ParticleUtils {
    public static void spawnParticles(Location location, Particle particle, float r, int times) {
        for (Player p : location.getWorld().getPlayers()) {
            if (location.distance(p.getLocation()) < 200.0D) {
                p.spawnParticle(particle, location, times, 0.0D, 0.0D, 0.0D, (double)r);
            }
        }
    }
}
