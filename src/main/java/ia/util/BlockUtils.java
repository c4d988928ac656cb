/*
 * Static helpers for Bukkit plugins that turn blocks, yaws, vectors and faces into one another,
 * find nearby players and entities, measure distances and hash chunks and blocks. Permission
 * checks build a custom break, place, damage or food event, fire it through the plugin manager and
 * read back whether any listener cancelled it. Yaw conversions index the face arrays filled in the
 * static initializer, so their order is part of the contract. The connected-block and flood-fill
 * searches share a caller-supplied set that serves both as result and as visited marker.
 */
package ia.util;

import com.google.common.base.Functions;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Rotation;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BlockVector;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.NumberConversions;
import org.bukkit.util.Vector;

import config.ServerVersionCheck;

public class BlockUtils {
    /**
     * The four horizontal faces ordered by yaw in 90 degree steps, starting at SOUTH for yaw 0;
     * yawToFace indexes into it directly.
     */
    public static final BlockFace[] cardinalFaces;
    /**
     * The eight horizontal faces ordered by yaw in 45 degree steps, starting at SOUTH for yaw 0.
     */
    public static final BlockFace[] compassFaces;
    public static final Set passableMaterials;
    public static final Set nonSolidMaterials;
    /**
     * Only the four horizontal neighbours; collectConnectedBlocks walks these, so it never spreads
     * up or down.
     */
    private static final BlockFace[] sideFaces;

    /**
     * Returns a new Location at the block's horizontal centre, with Y raised by just under 0.9
     * above the block's base.
     */
    public static Location blockTopCenter(Block block) {
        Location loc = block.getLocation();
        loc.setY(loc.getY() + 0.8999999761581421D);
        loc.setX(loc.getX() + 0.5D);
        loc.setZ(loc.getZ() + 0.5D);
        return loc;
    }

    public static Location blockCenter(Block block) {
        Location loc = block.getLocation();
        loc.setY(loc.getY() + 0.5D);
        loc.setX(loc.getX() + 0.5D);
        loc.setZ(loc.getZ() + 0.5D);
        return loc;
    }

    public static BlockFace playerFacing(Player player) {
        return player.getFacing();
    }

    /**
     * Snaps the player to their facing block face first, so the yaw comes out in whole cardinal
     * steps rather than matching the exact view angle.
     */
    public static float getPlayerYaw(Player player, boolean inverted) {
        return inverted ? vectorToYaw(playerFacing(player).getOppositeFace().getDirection()) : vectorToYaw(playerFacing(player).getDirection());
    }

    /**
     * Only X and Z are read. For example, (0,0,1) leaves theta 0 and gives -90, (0,0,-1) takes the
     * z<0 branch with theta pi and gives -270, and (1,0,0) gets theta pi/2 and gives -180.
     */
    public static float vectorToYaw(Vector dirVec) {
        double x = dirVec.getX();
        double z = dirVec.getZ();
        double theta = 0.0D;
        if (x != 0.0D) {
            if (x < 0.0D) {
                theta = 4.71238898038469D;
            } else {
                theta = 1.5707963267948966D;
            }

            // Dividing is safe because this branch only runs when x is non-zero.
            theta -= Math.atan(z / x);
        } else if (z < 0.0D) {
            theta = 3.141592653589793D;
        }

        return (float)(-theta * 180.0D / 3.141592653589793D - 90.0D);
    }

    // Fires a test event and cancels it afterwards, only to learn whether other plugins allow the action.
    public static boolean canBreakBlock(Block block, Player player) {
        if (block.getType() == Material.AIR) {
            return true;
        } else {
            // Item drops are switched off on the test event before it is fired.
            CustomBlockBreakEvent2 breakEvent = new CustomBlockBreakEvent2(block, player);
            breakEvent.setDropItems(false);
            Bukkit.getServer().getPluginManager().callEvent(breakEvent);
            boolean canBreak = !breakEvent.isCancelled();
            breakEvent.setCancelled(true);
            return canBreak;
        }
    }

    /**
     * Tests placement as if a stone item were placed against the block underneath; the test event
     * is cancelled after reading its result.
     */
    public static boolean canPlaceStone(Block block, Player player) {
        CustomBlockPlaceEvent2 blockPlaceEvent = new CustomBlockPlaceEvent2(block, block.getState(), block.getRelative(BlockFace.DOWN), new ItemStack(Material.STONE), player, true);
        Bukkit.getServer().getPluginManager().callEvent(blockPlaceEvent);
        boolean canPlace = !blockPlaceEvent.isCancelled();
        blockPlaceEvent.setCancelled(true);
        return canPlace;
    }

    public static boolean canPlaceItem(Block block, Player player, Block againstBlock, ItemStack item) {
        CustomBlockPlaceEvent2 blockPlaceEvent = new CustomBlockPlaceEvent2(block, block.getState(), againstBlock, item, player, true);
        Bukkit.getServer().getPluginManager().callEvent(blockPlaceEvent);
        return !blockPlaceEvent.isCancelled();
    }

    public static BlockFace yawToBlockFace(float yaw) {
        return yawToFace(yaw, true);
    }

    public static BlockFace yawToFace(float yaw, boolean useSubCardinalDirections) {
        // The & mask wraps negative and overlarge indices. For example, yaw 100 gives
        // round(2.22)=2, which is WEST, and yaw -90 gives -2, which & 7 turns into 6, which is
        // EAST.
        return useSubCardinalDirections ? compassFaces[Math.round(yaw / 45.0F) & 7] : cardinalFaces[Math.round(yaw / 90.0F) & 3];
    }

    /**
     * For example, yaw 180 rounds to index 4 in compassFaces, which is NORTH, and returns -180.
     * NORTH and SOUTH are only reached exactly, while the diagonals share the angle of their east
     * or west side.
     */
    public static int getYawRotationDegrees(float yaw, boolean useSubCardinal) {
        switch(yawToFace(yaw, useSubCardinal)) {
            case EAST:
            case NORTH_EAST:
            case SOUTH_EAST:
                return -90;
            case NORTH:
                return -180;
            case SOUTH:
                return 0;
            case WEST:
            case NORTH_WEST:
            case SOUTH_WEST:
                return 90;
            default:
                return 0;
        }
    }

    /**
     * Always uses the eight-way lookup, so each compass face gets its own Rotation;
     * rotationToBlockFace maps these eight back to the same faces.
     */
    public static Rotation yawToRotation(float yaw) {
        switch(yawToBlockFace(yaw)) {
            case NORTH:
                return Rotation.FLIPPED;
            case SOUTH:
                return Rotation.NONE;
            case WEST:
                return Rotation.CLOCKWISE;
            case NORTH_WEST:
                return Rotation.CLOCKWISE_135;
            case SOUTH_WEST:
                return Rotation.CLOCKWISE_45;
            case EAST:
                return Rotation.COUNTER_CLOCKWISE;
            case NORTH_EAST:
                return Rotation.FLIPPED_45;
            case SOUTH_EAST:
                return Rotation.COUNTER_CLOCKWISE_45;
            default:
                return Rotation.NONE;
        }
    }

    public static BlockFace rotationToBlockFace(Rotation rotation) {
        switch(rotation) {
            case CLOCKWISE:
                return BlockFace.WEST;
            case CLOCKWISE_45:
                return BlockFace.SOUTH_WEST;
            case CLOCKWISE_135:
                return BlockFace.NORTH_WEST;
            case COUNTER_CLOCKWISE:
                return BlockFace.EAST;
            case COUNTER_CLOCKWISE_45:
                return BlockFace.SOUTH_EAST;
            case FLIPPED:
                return BlockFace.NORTH;
            case FLIPPED_45:
                return BlockFace.NORTH_EAST;
            case NONE:
                return BlockFace.SOUTH;
            default:
                return BlockFace.NORTH;
        }
    }

    /**
     * The switch's default sits with the SOUTH group, so UP, DOWN, SELF and any other unlisted
     * face also give 0.
     */
    public static int blockFaceToAngle(BlockFace face) {
        switch(face) {
            case NORTH:
            case EAST_NORTH_EAST:
            case WEST_NORTH_WEST:
                return 180;
            case SOUTH:
            case EAST_SOUTH_EAST:
            case WEST_SOUTH_WEST:
            default:
                return 0;
            case WEST:
                return 90;
            case NORTH_WEST:
            case NORTH_NORTH_WEST:
                return 135;
            case SOUTH_WEST:
            case SOUTH_SOUTH_WEST:
                return 45;
            case EAST:
                return -90;
            case NORTH_EAST:
            case NORTH_NORTH_EAST:
                return -135;
            case SOUTH_EAST:
            case SOUTH_SOUTH_EAST:
                return -45;
        }
    }

    /**
     * Each component is compared exactly to plus or minus one, so only unit axis vectors match;
     * checks run Y, then X, then Z, and anything else falls back to DOWN.
     */
    public static BlockFace vectorToBlockFace(Vector vector) {
        if (vector.getY() == 1.0D) {
            return BlockFace.UP;
        } else if (vector.getY() == -1.0D) {
            return BlockFace.DOWN;
        } else if (vector.getX() == 1.0D) {
            return BlockFace.EAST;
        } else if (vector.getX() == -1.0D) {
            return BlockFace.WEST;
        } else if (vector.getZ() == 1.0D) {
            return BlockFace.SOUTH;
        } else {
            return vector.getZ() == -1.0D ? BlockFace.NORTH : BlockFace.DOWN;
        }
    }

    /**
     * Looks within a 10-block box and keeps every living entity that passes isLookingAt, in the
     * order the server returns them.
     */
    public static List getLookedAtEntities(Player player) {
        List entities = new ArrayList();
        for (Entity e : player.getNearbyEntities(10.0D, 10.0D, 10.0D)) {
            if (e instanceof LivingEntity && isLookingAt(player, (LivingEntity)e)) {
                entities.add(e);
            }
        }

        return entities;
    }

    /**
     * Compares the unit vector from the player's eye to the entity's eye with the view direction;
     * a dot product above 0.99 means the two lie within about 8 degrees of each other.
     */
    public static boolean isLookingAt(Player p, LivingEntity e) {
        Location eye = p.getEyeLocation();
        Vector eyeVector = eye.toVector();
        Vector entityVector = e.getEyeLocation().toVector();
        return entityVector.subtract(eyeVector).normalize().dot(eye.getDirection()) > 0.99D;
    }

    /**
     * Searches a smaller 5-block box than getLookedAtEntities and returns the first match, or null
     * when none is found.
     */
    public static Entity getLookedAtEntity(Player player) {
        List entities = new ArrayList();
        for (Entity e : player.getNearbyEntities(5.0D, 5.0D, 5.0D)) {
            if (e instanceof LivingEntity && isLookingAt(player, (LivingEntity)e)) {
                return e;
            }
        }

        return null;
    }

    public static boolean canDamage(Entity p, Entity victim) {
        // The test attack carries a BASE damage of 0 and a BASE modifier function that always
        // yields -0.0, so firing it computes no real damage.
        CustomEntityDamageEvent customEntityDamageEvent = new CustomEntityDamageEvent(p, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, new EnumMap(ImmutableMap.of(EntityDamageEvent.DamageModifier.BASE, 0.0D)), new EnumMap(ImmutableMap.of(EntityDamageEvent.DamageModifier.BASE, Functions.constant(-0.0D))));
        Bukkit.getPluginManager().callEvent(customEntityDamageEvent);
        boolean canDamage = !customEntityDamageEvent.isCancelled();
        customEntityDamageEvent.setCancelled(true);
        return canDamage;
    }

    public static boolean isBlockChunkLoaded(Block block) {
        // Shifting right by 4 turns a block coordinate into its 16-block chunk coordinate,
        // flooring negatives too: x = -1 falls in chunk -1.
        return block.getWorld().isChunkLoaded(block.getX() >> 4, block.getZ() >> 4);
    }

    public static boolean isChunkLoaded2(World world, Block block) {
        return world.isChunkLoaded(block.getX() >> 4, block.getZ() >> 4);
    }

    public static boolean isLoaded(Chunk chunk) {
        return chunk.getWorld().isChunkLoaded(chunk.getX(), chunk.getZ());
    }

    public static int chunkHash(Chunk chunk) {
        // Combines chunk X, chunk Z and the world's UID, so chunks at the same coordinates in
        // different worlds usually hash differently.
        return Objects.hash(new Object[]{chunk.getX(), chunk.getZ(), chunk.getWorld().getUID()});
    }

    /**
     * Returns {yaw, pitch} in degrees. Yaw is atan2(-x, z) wrapped into 0 to 360: for (1,0,0),
     * atan2(-1,0) is -pi/2, plus 2 pi gives 270. Pitch is negative when the vector points up.
     */
    public static float[] vectorToYawPitch(Vector vector) {
        float[] result = new float[2];
        double pi2 = 6.283185307179586D;
        double x = vector.getX();
        double z = vector.getZ();
        // A vertical vector has no horizontal direction, so yaw is set to 0 and pitch to -90 for
        // up or 90 otherwise, which also avoids dividing by a zero xz below.
        if (x == 0.0D && z == 0.0D) {
            result[1] = vector.getY() > 0.0D ? -90.0F : 90.0F;
            result[0] = 0.0F;
            return result;
        } else {
            result[0] = (float)Math.toDegrees((Math.atan2(-x, z) + 6.283185307179586D) % 6.283185307179586D);
            double xz = Math.sqrt(NumberConversions.square(x) + NumberConversions.square(z));
            result[1] = (float)Math.toDegrees(Math.atan(-vector.getY() / xz));
            return result;
        }
    }

    public static List getNearbyPlayers(Location location) {
        // The view distance is counted in chunks, so multiplying by 16 gives the radius in blocks.
        return getPlayersWithin(location, location.getWorld().getViewDistance() * 16);
    }

    public static List getPlayersWithin(Location origin, int range) {
        List nearby = new ArrayList();
        for (Player p : origin.getWorld().getPlayers()) {
            // The world check comes first so distance is never measured between different worlds,
            // which Location.distance rejects.
            if (p.getWorld() == origin.getWorld() && p.getLocation().distance(origin) <= (double)range) {
                nearby.add(p);
            }
        }

        return nearby;
    }

    public static Collection getNearbyEntitiesOfType(Location origin, double radius, EntityType type) {
        // The Paper call filters by the entity class, while the Bukkit fallback filters by
        // comparing each entity's EntityType.
        return (Collection)(ServerVersionCheck.hasPaperApi ? origin.getNearbyEntitiesByType(type.getEntityClass(), radius) : origin.getWorld().getNearbyEntities(origin, radius, radius, radius, (entity) -> {
            return entity.getType() == type;
        }));
    }

    public static Collection getNearbyEntities2(Location origin, double radius) {
        return ServerVersionCheck.hasPaperApi ? origin.getNearbyEntities(radius, radius, radius) : origin.getWorld().getNearbyEntities(origin, radius, radius, radius);
    }

    public static BlockVector toBlockVector(Block block) {
        return new BlockVector(block.getX(), block.getY(), block.getZ());
    }

    public static int blockHash(Block block) {
        // The shift operators bind tighter than XOR. For example, block (8192, 128, 5) gives 1 ^ 1
        // ^ 5 = 5, so many blocks can share a hash.
        return block.getX() >> 13 ^ block.getY() >> 7 ^ block.getZ();
    }

    public static boolean isFarther(Location location, Location location2, double distance) {
        // Locations in different worlds count as farther, and the short-circuit keeps distance
        // from being called across worlds.
        return !location.getWorld().equals(location2.getWorld()) || location.distance(location2) >= distance;
    }

    /**
     * Plain Euclidean distance that ignores which world each location is in, unlike
     * Location.distance.
     */
    public static double distance2(Location me, Location location2) {
        return Math.sqrt(NumberConversions.square(me.getX() - location2.getX()) + NumberConversions.square(me.getY() - location2.getY()) + NumberConversions.square(me.getZ() - location2.getZ()));
    }

    public static boolean playerOverlapsBlock(Player player, Block block) {
        return player.getBoundingBox().overlaps(BoundingBox.of(block));
    }

    // Recursively gathers neighbouring blocks of the same material, stopping once more than 15 are collected.
    public static void collectConnectedBlocks(Block block, Material material, Set collector) {
        // The size check runs before each expansion, so a call entered at 15 can still add up to
        // four more blocks. Set.add returning false stops recursion into blocks that were already
        // visited.
        if (collector.size() <= 15) {
            BlockFace[] faces = sideFaces;
            int count = faces.length;

            for(int i = 0; i < count; ++i) {
                BlockFace blockFace = faces[i];
                Block newCon = block.getRelative(blockFace);
                if (material == newCon.getType() && collector.add(newCon)) {
                    collectConnectedBlocks(newCon, material, collector);
                }
            }
        }

    }

    // Gathers the non-solid blocks around on the same level, stopping once more than 15 are collected.
    public static Set floodFillNonSolid(Block block, Set collector) {
        for(int x = -1; x < 2; ++x) {
            for(int z = -1; z < 2; ++z) {
                // Only the eight neighbours and the block itself on the same Y level are visited,
                // so the fill never moves up or down.
                Block newBlock = block.getLocation().clone().add((double)x, 0.0D, (double)z).getBlock();
                if (collector.size() <= 15 && !collector.contains(newBlock) && BlockUtil.isNonSolid(newBlock.getType())) {
                    collector.add(newBlock);
                    // The recursive call returns the same set it was passed, so addAll adds
                    // nothing new; the recursion itself is what fills the collector.
                    collector.addAll(floodFillNonSolid(newBlock, collector));
                }
            }
        }

        return collector;
    }

    public static String toCoordString(Location loc) {
        return formatLocation(loc, false);
    }

    public static String formatLocation(Location loc, boolean addName) {
        // Prints the raw double coordinates without rounding, and appends the world name only when
        // asked.
        return loc.getX() + ", " + loc.getY() + ", " + loc.getZ() + (addName ? " " + loc.getWorld().getName() : "");
    }

    /**
     * Uses a custom food level change event to test whether the item in the given slot may be
     * used; the event is cancelled after reading its result.
     */
    public static boolean canUseItem(Player player, int slot, ItemStack item) {
        CustomFoodLevelChangeEvent cfce = new CustomFoodLevelChangeEvent(player, slot, item);
        Bukkit.getServer().getPluginManager().callEvent(cfce);
        boolean canUse = !cfce.isCancelled();
        cfce.setCancelled(true);
        return canUse;
    }

    /**
     * Eases from y1 at mu 0 to y2 at mu 1 along a half cosine; at mu 0.5, mu2 is (1 - cos(pi/2))/2
     * = 0.5, which gives the midpoint.
     */
    public static double cosineInterpolate(double y1, double y2, double mu) {
        double mu2 = (1.0D - Math.cos(mu * 3.141592653589793D)) / 2.0D;
        return y1 * (1.0D - mu2) + y2 * mu2;
    }

    public static double horizontalDistance(Location from, Location to) {
        return Math.sqrt(horizontalDistanceSquared(from, to));
    }

    /**
     * Ignores Y entirely. It throws when either world is null or the two worlds differ, so callers
     * never get a distance between worlds.
     */
    private static double horizontalDistanceSquared(Location from, Location to) {
        if (to.getWorld() != null && from.getWorld() != null) {
            if (to.getWorld() != from.getWorld()) {
                throw new IllegalArgumentException("Cannot measure distance between " + from.getWorld().getName() + " and " + to.getWorld().getName());
            } else {
                return NumberConversions.square(from.getX() - to.getX()) + NumberConversions.square(from.getZ() - to.getZ());
            }
        } else {
            throw new IllegalArgumentException("Cannot measure distance to a null world");
        }
    }

    static {
        cardinalFaces = new BlockFace[]{BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};
        compassFaces = new BlockFace[]{BlockFace.SOUTH, BlockFace.SOUTH_WEST, BlockFace.WEST, BlockFace.NORTH_WEST, BlockFace.NORTH, BlockFace.NORTH_EAST, BlockFace.EAST, BlockFace.SOUTH_EAST};
        passableMaterials = new HashSet(Arrays.asList(Material.AIR, Material.CAVE_AIR, Material.VOID_AIR, Material.ACACIA_FENCE, Material.BIRCH_FENCE, Material.DARK_OAK_FENCE, Material.JUNGLE_FENCE, Material.SPRUCE_FENCE, Material.NETHER_BRICK_FENCE, Material.OAK_FENCE, Material.TORCH, Material.END_ROD, Material.BLACK_CARPET, Material.BLUE_CARPET, Material.BROWN_CARPET, Material.CYAN_CARPET, Material.GRAY_CARPET, Material.GREEN_CARPET, Material.LIGHT_BLUE_CARPET, Material.LIGHT_GRAY_CARPET, Material.LIME_CARPET, Material.MAGENTA_CARPET, Material.ORANGE_CARPET, Material.PINK_CARPET, Material.PURPLE_CARPET, Material.RED_CARPET, Material.RED_CARPET, Material.WHITE_CARPET, Material.YELLOW_CARPET, Material.LANTERN, Material.GRASS, Material.TALL_GRASS, Material.FERN, Material.LARGE_FERN));
        nonSolidMaterials = new HashSet(Arrays.asList(Material.AIR, Material.CAVE_AIR, Material.VOID_AIR, Material.WATER, Material.LAVA));
        // The LIGHT material is added only on servers the version check marks as 1.17 or newer.
        if (ServerVersionCheck.isMc117Plus) {
            nonSolidMaterials.add(Material.LIGHT);
        }

        sideFaces = new BlockFace[]{BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST};
    }
}
