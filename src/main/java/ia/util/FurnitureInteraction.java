package ia.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/** What a furniture item does when a player breaks it: the effect played where it stood. */
public class FurnitureInteraction {
    private static final double STEP = 0.1D;

    public final Effect effect;

    public FurnitureInteraction(Effect effect) {
        this.effect = effect;
    }

    /** A sound heard where a furniture is broken. */
    public static class Effect {
        private final String sound;
        private final float volume;
        private final float pitch;

        public Effect(String sound, float volume, float pitch) {
            this.sound = sound;
            this.volume = volume;
            this.pitch = pitch;
        }

        public void playEffect(Player player, Location location) {
            SoundPlayer.playSound(location, sound, SoundCategory.BLOCKS, volume, pitch);
        }
    }

    /**
     * The furniture the player looks at, within reach: its entity, or its barrier block. A solid block in
     * between hides it.
     */
    public static Entity getTargetEntity(Player player) {
        List<Entity> furniture = new ArrayList<>();
        for (Entity entity : player.getNearbyEntities(SeatTracker.REACH + 1, SeatTracker.REACH + 1, SeatTracker.REACH + 1)) {
            if ((entity instanceof ArmorStand || entity instanceof ItemFrame) && FurnitureBehavior.isFurnitureEntity(entity)) {
                furniture.add(entity);
            }
        }
        if (furniture.isEmpty()) {
            return null;
        }
        Location eye = player.getEyeLocation();
        World world = eye.getWorld();
        Vector dir = eye.getDirection().normalize();
        for (double d = 0.0D; d <= SeatTracker.REACH; d += STEP) {
            double x = eye.getX() + dir.getX() * d;
            double y = eye.getY() + dir.getY() * d;
            double z = eye.getZ() + dir.getZ() * d;
            BoundingBox point = new BoundingBox(x, y, z, x, y, z);
            for (Entity entity : furniture) {
                // item frames are thinner than a step
                if (entity.getBoundingBox().clone().expand(STEP / 2).contains(point)) {
                    return entity;
                }
            }
            Block block = world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
            if (block.getType() == Material.BARRIER) {
                return SeatTracker.getFurnitureAt(block);
            }
            if (block.getType().isSolid()) {
                return null;
            }
        }
        return null;
    }
}
