package ia.util;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/** Follows a player's line of sight to the first block it meets. */
public class BlockRayTrace {
    private static final double STEP = 0.05;

    private final Player player;
    private final double maxDistance;
    private boolean includeFluids;
    private Block hitBlock;

    public BlockRayTrace(Player player, double maxDistance) {
        this.player = player;
        this.maxDistance = maxDistance;
    }

    /** Whether water and lava stop the trace (else it goes through them). */
    public void setIncludeFluids(boolean includeFluids) {
        this.includeFluids = includeFluids;
    }

    /** Traces from the player's eyes; true if something was hit. */
    public boolean trace(RayTraceTarget target) {
        hitBlock = null;
        Location eye = player.getEyeLocation();
        World world = eye.getWorld();
        Vector direction = eye.getDirection().normalize();
        Block last = null;
        for (double travelled = 0; travelled <= maxDistance; travelled += STEP) {
            double x = eye.getX() + direction.getX() * travelled;
            double y = eye.getY() + direction.getY() * travelled;
            double z = eye.getZ() + direction.getZ() * travelled;
            Block block = world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            if (block.equals(last)) {
                continue;
            }
            last = block;
            if (block.getType().isAir() || !includeFluids && LiquidMaterials.isLiquid(block.getType())) {
                continue;
            }
            hitBlock = block;
            return true;
        }
        return false;
    }

    public boolean hasHitBlock() {
        return hitBlock != null;
    }

    public Block getHitBlock() {
        return hitBlock;
    }
}
