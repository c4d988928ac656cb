/*
 * Draws a particle line from beside the player's eyes to the traced hit, spread over ticks on an
 * asynchronous timer.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class ParticleLineAction extends BaseAction {
    public final Particle particle;
    public final int distance;

    public ParticleLineAction(Particle particle, int distance) {
        this.particle = particle;
        this.distance = distance;
    }

    @Override
    public ActionResult handle(Event event, CustomItemStack item, ItemStack cursor, Player player) {
        int durationSeparators = 10;
        Location eyeLoc = player.getEyeLocation();
        Location endLoc = null;
        Location startLoc;
        // Location.add mutates eyeLoc, so startLoc is that same object moved half a block: left
        // when the cursor matches the main-hand item, right otherwise.
        if (CustomItemStack.sameNamespacedId(cursor, player.getInventory().getItemInMainHand())) {
            startLoc = eyeLoc.add(ParticleLineAction.leftVector(player).multiply(0.5f));
        } else {
            startLoc = eyeLoc.add(ParticleLineAction.rightVector(player).multiply(0.5f));
        }

        PlayerRayTrace pt = new PlayerRayTrace(player, distance);
        if (pt.trace(RayTraceMode.ENTITY_AND_BLOCK) && pt.hasHit()) {
            endLoc = pt.getHitLocation();
        }
        // With no hit, the end point sits distance blocks along the look direction from the eyes.
        if (endLoc == null) {
            endLoc = player.getEyeLocation().add(player.getLocation().getDirection().multiply(distance));
        }
        // Length of one step; for example a start 5 blocks from the end gives 0.5 per step.
        double multiplier = startLoc.distance(endLoc) / durationSeparators;
        int[] x = {0};
        Location finalEndLoc = endLoc;
        Bukkit.getScheduler().runTaskTimerAsynchronously(Main.getInstance(), t -> {
            // The task is cancelled once the counter reaches 10, but that run still draws, so
            // steps 0 to 10 give 11 particles with the last on finalEndLoc.
            if (x[0] >= durationSeparators) t.cancel();
            Location location = startLoc.clone();
            Vector vector = finalEndLoc.toVector().subtract(startLoc.toVector()).normalize().multiply(x[0] * multiplier);
            location.add(vector.getX(), vector.getY(), vector.getZ());
            spawnParticles(particle, location, 1, 0, 0, 0, 0);
            x[0]++;
        },0L,0L);
        return ActionResult.success();
    }

    /**
     * Horizontal perpendicular of the look direction; facing (0,0,1) gives (-1,0,0), and
     * rightVector gives the opposite, (1,0,0).
     */
    private static Vector leftVector(Player player) {
        Vector vector = player.getLocation().getDirection().normalize();
        return new Vector(-vector.getZ(), 0.0, vector.getX()).normalize();
    }

    public static Vector rightVector(Player player) {
        Vector vector = player.getLocation().getDirection().normalize();
        return new Vector(vector.getZ(), 0.0, -vector.getX()).normalize();
    }

    /**
     * Sends the particle only to players BlockUtils.getPlayersWithin returns for radius 32.
     */
    public static void spawnParticles(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        List<Player> playersWithin = (List<Player>) BlockUtils.getPlayersWithin(location,32);
        for (Player player : playersWithin) {
            player.spawnParticle(particle,location,count,offsetX,offsetY,offsetZ,extra);
        }
    }
}
