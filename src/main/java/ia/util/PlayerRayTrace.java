package ia.util;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/** Walks the line of sight of a player, up to a distance, to the first solid block or entity in the way. */
public class PlayerRayTrace {
    private static final double STEP = 0.1;

    private final Player player;
    private final int distance;
    private Location hitLocation;

    public PlayerRayTrace(Player player, int distance) {
        this.player = player;
        this.distance = distance;
    }

    /** Traces again; true if something was hit. */
    public boolean trace(RayTraceMode mode) {
        hitLocation = null;
        Location eye = player.getEyeLocation();
        Vector step = eye.getDirection().normalize().multiply(STEP);
        Location point = eye.clone();
        for (double travelled = 0; travelled <= distance; travelled += STEP) {
            point.add(step);
            if (mode != RayTraceMode.ENTITY && hitsBlock(point)) {
                hitLocation = point.clone();
                return true;
            }
            if (mode != RayTraceMode.BLOCK && hitsEntity(point)) {
                hitLocation = point.clone();
                return true;
            }
        }
        return false;
    }

    public boolean hasHit() {
        return hitLocation != null;
    }

    public Location getHitLocation() {
        return hitLocation;
    }

    private static boolean hitsBlock(Location point) {
        Block block = point.getBlock();
        return block != null && block.getType().isSolid();
    }

    private boolean hitsEntity(Location point) {
        BoundingBox spot = new BoundingBox(point.getX(), point.getY(), point.getZ(), point.getX(), point.getY(), point.getZ());
        for (Entity entity : point.getNearbyEntities(1, 1, 1)) {
            if (!entity.equals(player) && entity.getBoundingBox().overlaps(spot)) {
                return true;
            }
        }
        return false;
    }
}
