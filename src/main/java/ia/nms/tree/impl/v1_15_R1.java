/*
 * Grows vanilla 1.15 trees for Bukkit TreeTypes. placeTree picks a generator and configuration for
 * the type and finds the ground level. It then briefly turns the block under the ground level into
 * grass and runs the generator. generateTree wraps placeTree with the world's block capture on and
 * forwards the captured block states to a BlockDataSetter. generateTreeLegacy calls placeTree with
 * no capture.
 */
package ia.nms.tree.impl;

import ia.nms.tree.BlockDataSetter;
import ia.nms.tree.TreeGenerator;

import java.util.Iterator;
import java.util.Random;

import net.minecraft.server.v1_15_R1.BiomeDecoratorGroups;
import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.Blocks;
import net.minecraft.server.v1_15_R1.Chunk;
import net.minecraft.server.v1_15_R1.HeightMap;
import net.minecraft.server.v1_15_R1.IBlockData;
import net.minecraft.server.v1_15_R1.Material;
import net.minecraft.server.v1_15_R1.WorldGenFeatureConfiguration;
import net.minecraft.server.v1_15_R1.WorldGenFeatureTreeConfiguration;
import net.minecraft.server.v1_15_R1.WorldGenerator;
import net.minecraft.server.v1_15_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;

@Deprecated
public class v1_15_R1 implements TreeGenerator {

    /**
     * One Random reused by every placeTree call on this generator.
     */
    Random random = new Random();

    public v1_15_R1() {
    }

    /**
     * Returns false without touching the world when the heightmap gap exceeds p, when the ground
     * level is 0, or when the block under it has a rejected material; otherwise returns the
     * generator's own result.
     */
    public boolean placeTree(Location location, WorldServer worldServer, TreeType teamTreeType, boolean safe) {
        BlockPosition blockPosition = new BlockPosition(location.getBlockX(), location.getBlockY(),
                location.getBlockZ());
        WorldGenFeatureConfiguration configuration;
        WorldGenerator generator;
        // Each case pairs a generator with its matching configuration; any type not listed falls
        // back to the normal tree.
        switch(teamTreeType) {
            case BIRCH:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.BIRCH_TREE;
                break;
            case REDWOOD:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.SPRUCE_TREE;
                break;
            case BIG_TREE:
                generator = WorldGenerator.FANCY_TREE;
                configuration = BiomeDecoratorGroups.FANCY_TREE;
                break;
            case JUNGLE:
                generator = WorldGenerator.MEGA_JUNGLE_TREE;
                configuration = BiomeDecoratorGroups.MEGA_JUNGLE_TREE;
                break;
            case SMALL_JUNGLE:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.JUNGLE_TREE_NOVINE;
                break;
            case COCOA_TREE:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.JUNGLE_TREE;
                break;
            case JUNGLE_BUSH:
                generator = WorldGenerator.JUNGLE_GROUND_BUSH;
                configuration = BiomeDecoratorGroups.JUNGLE_BUSH;
                break;
            case RED_MUSHROOM:
                generator = WorldGenerator.HUGE_RED_MUSHROOM;
                configuration = BiomeDecoratorGroups.HUGE_RED_MUSHROOM;
                break;
            case BROWN_MUSHROOM:
                generator = WorldGenerator.HUGE_BROWN_MUSHROOM;
                configuration = BiomeDecoratorGroups.HUGE_BROWN_MUSHROOM;
                break;
            case SWAMP:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.SWAMP_TREE;
                break;
            case ACACIA:
                generator = WorldGenerator.ACACIA_TREE;
                configuration = BiomeDecoratorGroups.ACACIA_TREE;
                break;
            case DARK_OAK:
                generator = WorldGenerator.DARK_OAK_TREE;
                configuration = BiomeDecoratorGroups.DARK_OAK_TREE;
                break;
            case MEGA_REDWOOD:
                generator = WorldGenerator.MEGA_SPRUCE_TREE;
                configuration = BiomeDecoratorGroups.MEGA_PINE_TREE;
                break;
            case TALL_BIRCH:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.TALL_BIRCH_TREE_BEES_0002;
                break;
            case TALL_REDWOOD:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.PINE_TREE;
                break;
            default:
                generator = WorldGenerator.NORMAL_TREE;
                configuration = BiomeDecoratorGroups.NORMAL_TREE;
        }

        WorldGenFeatureConfiguration worldGenFeatureConfiguration = configuration;
        // Only tree configurations carry q and p; any other configuration yields null, skips the
        // heightmap check and keeps the requested Y.
        WorldGenFeatureTreeConfiguration treeConfiguration = worldGenFeatureConfiguration instanceof WorldGenFeatureTreeConfiguration ? (WorldGenFeatureTreeConfiguration) worldGenFeatureConfiguration : null;
        int groundY;
        if (treeConfiguration != null && !treeConfiguration.q) {
            int oceanFloorY = worldServer.getHighestBlockYAt(HeightMap.Type.OCEAN_FLOOR, blockPosition).getY();
            int surfaceY = worldServer.getHighestBlockYAt(HeightMap.Type.WORLD_SURFACE, blockPosition).getY();
            // Example: ocean floor at 60 and surface at 63 give a gap of 3, so a p of 0 rejects
            // the spot, while a p of 3 accepts it and grounds it at 63.
            if (surfaceY - oceanFloorY > treeConfiguration.p) {
                return false;
            }
            groundY = surfaceY;
        } else {
            groundY = blockPosition.getY();
        }

        // A ground level of 0 is rejected outright, so groundY - 1 below is never -1 for that
        // case.
        if (groundY == 0) {
            return false;
        } else {
            BlockPosition dirt = new BlockPosition(location.getBlockX(), groundY - 1, location.getBlockZ());
            // Shifting by 4 turns block coordinates into chunk coordinates and floors negatives: x
            // 37 gives chunk 2 and x -1 gives chunk -1.
            Chunk chunk = worldServer.getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
            Material block = chunk.getType(new BlockPosition(location.getBlockX(), groundY - 1, location.getBlockZ())).getMaterial();
            // The tree grows only over a block whose material is none of these eight; leaves, air,
            // wood, fluids and plants all abort with false.
            if (block != Material.LEAVES && block != Material.AIR && block != Material.WOOD && block != Material.WATER && block != Material.LAVA && block != Material.PLANT && block != Material.REPLACEABLE_PLANT && block != Material.REPLACEABLE_WATER_PLANT) {
                // Temporarily place grass below so the tree can grow there, then restore the old block
                IBlockData oldData = chunk.getType(dirt);
                chunk.setType(dirt, Blocks.GRASS_BLOCK.getBlockData(), false, false);
                // Generation starts at the requested position, not at groundY; groundY only
                // chooses which block is swapped for grass.
                boolean result = generator.generate(worldServer, worldServer.getChunkProvider().getChunkGenerator(), this.random, blockPosition, configuration);
                // Put back before returning, so no grass is left behind whatever the generator
                // reported.
                chunk.setType(dirt, oldData, false, false);
                return result;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean generateTree(Location loc, TreeType type, BlockDataSetter delegate, boolean safe) {
        World bworld = loc.getWorld();
        WorldServer world = ((CraftWorld)bworld).getHandle();
        // With both capture flags on, the world records block changes made during placeTree into
        // capturedBlockStates.
        world.captureTreeGeneration = true;
        world.captureBlockStates = true;
        boolean grown;
        try {
            grown = this.placeTree(loc, world, type, safe);
        } finally {
            world.captureBlockStates = false;
            world.captureTreeGeneration = false;
        }
        // Only a successful growth forwards its states, one setBlockData call per captured block.
        if (grown) {
            Iterator iterator = world.capturedBlockStates.values().iterator();

            while(iterator.hasNext()) {
                BlockState blockstate = (BlockState)iterator.next();
                delegate.setBlockData(blockstate.getBlock(), blockstate.getBlockData());
            }
        }

        // Cleared on both outcomes, so states from this attempt cannot carry into the next
        // capture.
        world.capturedBlockStates.clear();
        return grown;
    }

    @Override
    public boolean generateTreeLegacy(Location loc, Object world, TreeType type, boolean safe) {
        // Casts the untyped world to WorldServer, so any other object throws ClassCastException;
        // no capture is enabled, so nothing reaches a setter.
        return this.placeTree(loc, (WorldServer)world, type, safe);
    }
}
