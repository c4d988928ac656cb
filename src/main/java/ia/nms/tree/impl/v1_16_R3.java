/*
 * Grows vanilla 1.16 trees and nether fungi for Bukkit TreeTypes. placeTree picks a configured
 * feature, whose e is run with its f as configuration. It decides the ground level from a
 * heightmap, swaps the block beneath it to grass while the feature runs, then restores that block.
 * generateTree runs placeTree under the world's block capture and forwards the captured states to
 * a BlockDataSetter. generateTreeLegacy runs placeTree without capture.
 */
package ia.nms.tree.impl;

import ia.nms.tree.BlockDataSetter;
import ia.nms.tree.TreeGenerator;

import java.util.Iterator;
import java.util.Random;

import net.minecraft.server.v1_16_R3.BiomeDecoratorGroups;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.Blocks;
import net.minecraft.server.v1_16_R3.Chunk;
import net.minecraft.server.v1_16_R3.HeightMap.Type;
import net.minecraft.server.v1_16_R3.IBlockData;
import net.minecraft.server.v1_16_R3.Material;
import net.minecraft.server.v1_16_R3.WorldGenFeatureConfigured;
import net.minecraft.server.v1_16_R3.WorldGenFeatureTreeConfiguration;
import net.minecraft.server.v1_16_R3.WorldServer;

import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

@Deprecated
public class v1_16_R3 implements TreeGenerator {

    /**
     * Shared Random reused across placeTree calls.
     */
    Random random = new Random();

    public v1_16_R3() {
    }

    /**
     * Returns false without changing the world when the heightmap gap exceeds config.i, when the
     * chosen ground level is 0, or when the block under it has a rejected material; otherwise
     * returns the feature's own result.
     */
    public boolean placeTree(Location vector, WorldServer worldServer, TreeType teamTreeType, boolean safe) {
        BlockPosition blockPosition = new BlockPosition(vector.getBlockX(), vector.getBlockY(), vector.getBlockZ());
        WorldGenFeatureConfigured configured;
        // Unlisted types fall back to OAK; CRIMSON_FUNGUS and WARPED_FUNGUS map to the fungus
        // features.
        switch(teamTreeType) {
            case BIRCH:
                configured = BiomeDecoratorGroups.BIRCH;
                break;
            case REDWOOD:
                configured = BiomeDecoratorGroups.SPRUCE;
                break;
            case BIG_TREE:
                configured = BiomeDecoratorGroups.FANCY_OAK;
                break;
            case JUNGLE:
                configured = BiomeDecoratorGroups.MEGA_JUNGLE_TREE;
                break;
            case SMALL_JUNGLE:
                configured = BiomeDecoratorGroups.JUNGLE_TREE_NO_VINE;
                break;
            case COCOA_TREE:
                configured = BiomeDecoratorGroups.JUNGLE_TREE;
                break;
            case JUNGLE_BUSH:
                configured = BiomeDecoratorGroups.JUNGLE_BUSH;
                break;
            case RED_MUSHROOM:
                configured = BiomeDecoratorGroups.HUGE_RED_MUSHROOM;
                break;
            case BROWN_MUSHROOM:
                configured = BiomeDecoratorGroups.HUGE_BROWN_MUSHROOM;
                break;
            case SWAMP:
                configured = BiomeDecoratorGroups.SWAMP_TREE;
                break;
            case ACACIA:
                configured = BiomeDecoratorGroups.ACACIA;
                break;
            case DARK_OAK:
                configured = BiomeDecoratorGroups.DARK_OAK;
                break;
            case MEGA_REDWOOD:
                configured = BiomeDecoratorGroups.MEGA_PINE;
                break;
            case TALL_BIRCH:
                configured = BiomeDecoratorGroups.SUPER_BIRCH_BEES_0002;
                break;
            case TALL_REDWOOD:
                configured = BiomeDecoratorGroups.PINE;
                break;
            case CRIMSON_FUNGUS:
                configured = BiomeDecoratorGroups.CRIMSON_FUNGI;
                break;
            case WARPED_FUNGUS:
                configured = BiomeDecoratorGroups.WARPED_FUNGI;
                break;
            default:
                configured = BiomeDecoratorGroups.OAK;
        }

        // A non-tree configuration gives null, which, like config.e being true, keeps the
        // requested Y and skips the heightmap checks.
        WorldGenFeatureTreeConfiguration config = configured.f instanceof WorldGenFeatureTreeConfiguration ? (WorldGenFeatureTreeConfiguration)configured.f : null;
        int y;
        if (config == null || config.e) {
            y = blockPosition.getY();
        } else {
            int highest = worldServer.getHighestBlockYAt(Type.OCEAN_FLOOR, blockPosition).getY();
            int surface = worldServer.getHighestBlockYAt(Type.WORLD_SURFACE, blockPosition).getY();
            // Example: ocean floor 40 and surface 45 make a gap of 5; with config.i at 4 the spot
            // is rejected, and at 5 it passes.
            if (surface - highest > config.i) {
                return false;
            }

            // config.l names the heightmap for the ground level; the two already queried are
            // reused and any other one is looked up fresh.
            if (config.l == Type.OCEAN_FLOOR) {
                y = highest;
            } else if (config.l == Type.WORLD_SURFACE) {
                y = surface;
            } else {
                y = worldServer.getHighestBlockYAt(config.l, blockPosition).getY();
            }
        }

        // A ground level of 0 aborts before y - 1 is read.
        if (y == 0) {
            return false;
        } else {
            BlockPosition dirt = new BlockPosition(vector.getBlockX(), y - 1, vector.getBlockZ());
            // Chunk coordinates come from block coordinates shifted by 4, flooring negatives: x 20
            // gives 1 and x -17 gives -2.
            Chunk chunk = worldServer.getChunkAt(vector.getBlockX() >> 4, vector.getBlockZ() >> 4);
            Material block = chunk.getType(new BlockPosition(vector.getBlockX(), y - 1, vector.getBlockZ())).getMaterial();
            // Any of these eight materials under the tree aborts with false.
            if (block != Material.LEAVES && block != Material.AIR && block != Material.WOOD && block != Material.WATER && block != Material.LAVA && block != Material.PLANT && block != Material.REPLACEABLE_PLANT && block != Material.REPLACEABLE_WATER_PLANT) {
                // Temporarily place grass below so the tree can grow there, then restore the old block
                IBlockData oldData = chunk.getType(dirt);
                chunk.setType(dirt, Blocks.GRASS_BLOCK.getBlockData(), false, false);
                // The feature grows from the requested position, while y only picks the block that
                // is swapped to grass.
                boolean result = configured.e.generate(worldServer, worldServer.getChunkProvider().getChunkGenerator(), this.random, blockPosition, configured.f);
                // Restoring here leaves the original block in place whatever the feature returned.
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
        // Both flags make the world record block changes from placeTree in capturedBlockStates.
        world.captureTreeGeneration = true;
        world.captureBlockStates = true;
        boolean grown = this.placeTree(loc, world, type, safe);
        // The flags are switched off before forwarding, so the delegate's writes are not added to
        // the capture.
        world.captureBlockStates = false;
        world.captureTreeGeneration = false;
        // Only a successful growth passes its states to the delegate, one setBlockData call per
        // captured block.
        if (grown) {
            Iterator iterator = world.capturedBlockStates.values().iterator();

            while(iterator.hasNext()) {
                BlockState blockstate = (BlockState)iterator.next();
                delegate.setBlockData(blockstate.getBlock(), blockstate.getBlockData());
            }
        }

        // Cleared in both outcomes, so a failed attempt leaves nothing for the next call.
        world.capturedBlockStates.clear();
        return grown;
    }

    @Override
    public boolean generateTreeLegacy(Location loc, Object world, TreeType type, boolean safe) {
        // Casts the world to WorldServer and places directly, with no capture and no setter.
        return this.placeTree(loc, (WorldServer)world, type, safe);
    }
}
