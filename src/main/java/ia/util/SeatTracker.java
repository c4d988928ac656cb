package ia.util;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.util.BoundingBox;

/** Finds the furniture a player aims at through its barrier block: the one a click on that block is for. */
public class SeatTracker {
    static final int REACH = 5;

    public static Entity getSeatOf(Player player) {
        Block target = player.getTargetBlock(null, REACH);
        if (target == null || target.getType() != Material.BARRIER) {
            return null;
        }
        return getFurnitureAt(target);
    }

    /** The furniture whose body takes up this block (the nearest one, if several do). */
    static Entity getFurnitureAt(Block block) {
        BoundingBox box = BoundingBox.of(block);
        Entity found = null;
        double best = Double.MAX_VALUE;
        for (Entity entity : block.getWorld().getNearbyEntities(block.getLocation().add(0.5D, 0.5D, 0.5D), 1.5D, 1.5D, 1.5D,
                e -> e instanceof ArmorStand || e instanceof ItemFrame)) {
            if (!entity.getBoundingBox().overlaps(box) || !FurnitureBehavior.isFurnitureEntity(entity)) {
                continue;
            }
            double distance = entity.getLocation().distance(block.getLocation().add(0.5D, 0.0D, 0.5D));
            if (distance < best) {
                best = distance;
                found = entity;
            }
        }
        return found;
    }
}
