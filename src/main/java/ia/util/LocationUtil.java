/*
 * Static helpers for Bukkit worlds. They drop item stacks split to their material's stack limit,
 * check biome and tree-type names, and gather loaded chunks on a sparse grid around a player or
 * location. They also list locations, blocks or vectors in cubes and boxes around a point. Every
 * box helper walks x, then y, then z over the inclusive range centre ± radius; the neighbour
 * variants skip the centre block, and two of them also filter by block type.
 */
package ia.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class LocationUtil {

    /**
     * Returns false for null, air or a non-positive amount, or if an IllegalArgumentException is
     * thrown inside the try. Stacks dropped before that exception stay in the world.
     */
    public static boolean dropStack(Location loc, ItemStack stack) {
        if (stack == null || stack.getType() == Material.AIR) return false;

        int realAmount = stack.getAmount();
        if (realAmount <= 0) return false;

        try {
            World world = loc.getWorld();

            int maxStackSize = stack.getType().getMaxStackSize();

            if (realAmount > maxStackSize) {
                // Example: 150 items with a limit of 64 gives 2.34375, so the loop drops two
                // stacks of 64 and the remainder branch drops 150 - 128 = 22. For 128 items the
                // ratio is exactly 2.0, so no remainder stack is dropped.
                float stacks = (float) realAmount / (float) maxStackSize;

                for ( int i = 0; i < (int) stacks; i++ ) {
                    world.dropItemNaturally(loc, ItemUtils.copyWithAmount(stack, maxStackSize));
                }

                if (stacks % 1f != 0) {
                    world.dropItemNaturally(loc, ItemUtils.copyWithAmount(stack, realAmount - ((int) stacks * maxStackSize)));
                }
            } else {
                world.dropItemNaturally(loc, stack);
            }
        } catch (IllegalArgumentException e) {
            return false;
        }

        return true;
    }

    /**
     * Each element is cast to ItemStack, so any other type throws ClassCastException. Null
     * elements and failed drops are ignored because dropStack's result is discarded.
     */
    public static void dropStacks(final Location loc, final Collection drop) {
        for ( Object aDrop : drop ) {
            ItemStack itemStack = (ItemStack) aDrop;

            dropStack(loc, itemStack);
        }
    }

    /**
     * Enum valueOf needs an exact, case-sensitive constant name; null also yields false, because
     * the NullPointerException is caught.
     */
    public static boolean isBiome( String biomeStr ) {
        try {
            Biome.valueOf(biomeStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same exact-name check as isBiome, against TreeType.
     */
    public static boolean isTreeType( String treeStr ) {
        try {
            TreeType.valueOf(treeStr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Probes chunk offsets -5, 0 and 5 on each axis around the player.
     */
    public static Collection getChunksAround( Player player, boolean includeCenter ) {
        return getChunksAround(player, includeCenter, -5, 0, 5);
    }

    public static Collection getChunksAround( Player player ) {
        return getChunksAround(player, false, -5, 0, 5);
    }

    /**
     * Uses the player's current location at the time of the call.
     */
    public static Collection getChunksAround( final Player player, boolean includeCenter, final int start, final int steps,
                                              final int length ) {
        return getChunksAround(player.getLocation(), includeCenter, start, steps, length);
    }
    
    /**
     * Returns (2*rad+1)^3 locations around the block coordinates, x outermost, then z, then y; rad
     * 1 gives 27, and a negative rad gives an empty list.
     */
    public static List getCubeLocations( Location location, int rad ) {

        World world = location.getWorld();
        int ox = location.getBlockX();
        int oz = location.getBlockZ();
        int oy = location.getBlockY();

        List result = new ArrayList();
        for ( int x = -rad; x <= rad; x++ )
            for ( int z = -rad; z <= rad; z++ )
                for ( int y = -rad; y <= rad; y++ )
                    result.add(new Location(world, ox + x, oy + y, oz + z));
        return result;
    }    

    /**
     * Probes only the centre, the edge midpoints and the corners of the square, not every chunk
     * inside it; radius 8 still checks just 9 positions.
     */
    public static Collection getChunksAround( Location loc, int radius ) {
        return getChunksAround(loc, true, -radius, 0, radius);
    }

    /**
     * The three values are used as coordinate offsets rather than as a loop range, so the method
     * probes the 3x3 grid they form on x and z relative to the location's chunk. Only chunks that
     * isChunkLoaded reports as loaded are fetched and collected. Repeated values, such as start,
     * steps and length all 0, make it probe the same position more than once.
     */
    public static Collection getChunksAround( final Location loc, boolean includeCenter,
                                              final int start, final int steps, final int length ) {
        final int[] search = {start, steps, length};

        final World world = loc.getWorld();
        final int baseX = loc.getChunk().getX();
        final int baseZ = loc.getChunk().getZ();

        final Collection loadedAround = new HashSet();

        for ( int aSearch : search ) {
            for ( int aForward : search ) {
                if (world.isChunkLoaded(baseX + aSearch, baseZ + aForward))
                    loadedAround.add(world.getChunkAt(baseX + aSearch, baseZ + aForward));
            }
        }
        return loadedAround;
    }

    /**
     * Unlike getCubeLocations, the origin comes from casting coordinates to int, which truncates
     * toward zero. At x = -0.5 it centres on block 0, whereas getBlockX gives -1.
     */
    public static List getCubeBlocks( Location location, int rad ) {

        World world = location.getWorld();
        int ox = (int) location.getX();
        int oz = (int) location.getZ();
        int oy = (int) location.getY();

        List result = new ArrayList();
        for ( int x = -rad; x <= rad; x++ )
            for ( int z = -rad; z <= rad; z++ )
                for ( int y = -rad; y <= rad; y++ )
                    result.add(new Location(world, ox + x, oy + y, oz + z).getBlock());
        return result;
    }

    /**
     * Face sets picked by getAdjacentBlocks; each array's order sets the order of the returned
     * blocks.
     */
    public static final BlockFace[] CARDINAL_FACES = new BlockFace[]{BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST};
    public static final BlockFace[] PLANAR_FACES = new BlockFace[]{
            BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST,
            BlockFace.NORTH_EAST, BlockFace.NORTH_WEST, BlockFace.SOUTH_EAST, BlockFace.SOUTH_WEST
    };
    public static final BlockFace[] ALL_FACES = new BlockFace[]{
            BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST,
            BlockFace.NORTH_EAST, BlockFace.NORTH_WEST, BlockFace.SOUTH_EAST, BlockFace.SOUTH_WEST,
            BlockFace.UP, BlockFace.DOWN
    };

    /**
     * Gets the locations in a 5x5 horizontal square centred on the location.
     */
    public static List getNeighborBlocks( Location location ) {
        // The result holds Locations, not blocks: 25 of them, the centre included.
        return getBoxLocations(location, 2, 0);
    }

    /**
     * Gets all locations in a box reaching xz blocks horizontally and y blocks vertically from the location.
     */
    public static List getBoxLocations( Location location, int xz, int y ) {
        // Yields (2*xz+1)^2 * (2*y+1) locations, the centre included; xz 2 and y 0 give 25.
        List blocks = new ArrayList();

        for ( int x = location.getBlockX() - xz; x <= location.getBlockX() + xz; x++ ) {
            for ( int yy = location.getBlockY() - y; yy <= location.getBlockY() + y; yy++ ) {
                for ( int z = location.getBlockZ() - xz; z <= location.getBlockZ() + xz; z++ ) {
                    blocks.add(new Location(location.getWorld(), x, yy, z));
                }
            }
        }
        return blocks;
    }

    /**
     * Gets all blocks in the box around the location, without the centre block.
     */
    public static List getBoxNeighborBlocks( Location location, int xz, int y ) {
        World world = location.getWorld();

        List blocks = new ArrayList();

        for ( int x = location.getBlockX() - xz; x <= location.getBlockX() + xz; x++ ) {
            for ( int yy = location.getBlockY() - y; yy <= location.getBlockY() + y; yy++ ) {
                for ( int z = location.getBlockZ() - xz; z <= location.getBlockZ() + xz; z++ ) {
                    // The centre is skipped only when all three coordinates match, so xz 1 and y 1
                    // yield 26 blocks.
                    if (x != location.getBlockX() ||
                        yy != location.getBlockY() ||
                        z != location.getBlockZ()) {
                        blocks.add(new Location(world, x, yy, z).getBlock());
                    }
                }
            }
        }
        return blocks;
    }

    /**
     * Gets the positions of all blocks in the box around the location, without the centre block.
     */
    public static List getBoxNeighborVectors( Location location, int xz, int y ) {

        List positions = new ArrayList();

        for ( int x = location.getBlockX() - xz; x <= location.getBlockX() + xz; x++ ) {
            for ( int yy = location.getBlockY() - y; yy <= location.getBlockY() + y; yy++ ) {
                for ( int z = location.getBlockZ() - xz; z <= location.getBlockZ() + xz; z++ ) {
                    if (x != location.getBlockX() ||
                        yy != location.getBlockY() ||
                        z != location.getBlockZ()) {
                        // The vectors hold absolute block coordinates, not offsets from the
                        // centre.
                        positions.add(new Vector(x, yy, z));
                    }
                }
            }
        }
        return positions;
    }

    /**
     * Gets the blocks in the box around the location, without the centre block, whose type is in the given list.
     */
    public static List getBoxBlocksOfTypes( Location location, int xz, int y, List types ) {
        List blocks = new ArrayList();

        for ( int x = location.getBlockX() - xz; x <= location.getBlockX() + xz; x++ ) {
            for ( int yy = location.getBlockY() - y; yy <= location.getBlockY() + y; yy++ ) {
                for ( int z = location.getBlockZ() - xz; z <= location.getBlockZ() + xz; z++ ) {
                    if (x != location.getBlockX() ||
                        yy != location.getBlockY() ||
                        z != location.getBlockZ()) {
                        Block block = new Location(location.getWorld(), x, yy, z).getBlock();
                        // Every block in the box is fetched before the test; List.contains
                        // compares against Material values through equals.
                        if (types.contains(block.getType())) blocks.add(block);
                    }
                }
            }
        }

        return blocks;
    }

    /**
     * Gets the leaves and log blocks in the box around the location, without the centre block.
     */
    public static List getBoxBlocksMatching( Location location, int xz, int y ) {
        List blocks = new ArrayList();

        for ( int x = location.getBlockX() - xz; x <= location.getBlockX() + xz; x++ ) {
            for ( int yy = location.getBlockY() - y; yy <= location.getBlockY() + y; yy++ ) {
                for ( int z = location.getBlockZ() - xz; z <= location.getBlockZ() + xz; z++ ) {
                    if (x != location.getBlockX() ||
                        yy != location.getBlockY() ||
                        z != location.getBlockZ()) {
                        Block block = new Location(location.getWorld(), x, yy, z).getBlock();
                        // A block is kept when ItemUtils reports its type as leaves or a log.
                        if (ItemUtils.isLeaves(block.getType()) || ItemUtils.isLog(block.getType()))
                            blocks.add(block);
                    }
                }
            }
        }
        return blocks;
    }

    /**
     * Defaults to the four cardinal neighbours.
     */
    public static List getAdjacentBlocks( Block block ) {
        return getAdjacentBlocks(block, false, false);
    }

    public static List getAdjacentBlocks( Block block, boolean diagonals, boolean verticals ) {
        List locs = new ArrayList();
        // Diagonals alone give the eight planar faces, diagonals with verticals give all ten, and
        // otherwise the four cardinal faces are used. Verticals without diagonals is handled below
        // by adding up and down, for six in total.
        BlockFace[] faces = (diagonals) ? ((verticals) ? ALL_FACES : PLANAR_FACES) : CARDINAL_FACES;
        for ( BlockFace face : faces ) {
            locs.add(block.getRelative(face));
        }

        if (verticals && !diagonals) {
            locs.add(block.getRelative(BlockFace.UP));
            locs.add(block.getRelative(BlockFace.DOWN));
        }

        return locs;
    }

    public static List getVerticalLocations( Block block, int range ) {
        List locations = new ArrayList();
        Location location = block.getLocation().clone();

        // Offsets run from -range/2 up to, but not including, range/2 with integer division.
        // Ranges 4 and 5 both give -2..1 (four locations), range 1 gives none, and the block
        // itself is included whenever range is at least 2.
        for ( int i = -range / 2; i < range / 2; i++ ) {
            // Location.add changes its receiver, so each offset is applied to a fresh clone;
            // otherwise the offsets would pile up.
            locations.add(location.clone().add(0, i, 0));
        }

        return locations;
    }

    /**
     * Block coordinates joined by comma and space, e.g. "10, 64, -3".
     */
    public static String formatCoords( Location loc ) {
        return loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ();
    }

    /**
     * This is an instance method, so it needs a LocationUtil object. Each double's bit pattern is
     * folded by XORing its high and low halves, then combined as hash = 19 * hash + part, starting
     * from 3.
     */
    public int hashCoords( double x, double y, double z ) {
        int hash = 3;
        hash = 19 * hash + (int) (Double.doubleToLongBits(x) ^ (Double.doubleToLongBits(x) >>> 32));
        hash = 19 * hash + (int) (Double.doubleToLongBits(y) ^ (Double.doubleToLongBits(y) >>> 32));
        hash = 19 * hash + (int) (Double.doubleToLongBits(z) ^ (Double.doubleToLongBits(z) >>> 32));
        return hash;
    }

}
