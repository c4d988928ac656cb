/*
 * Grows a tree of the requested TreeType at a Location and sends each block the tree would place
 * through a BlockDataSetter. generateTree picks the target position and rejects liquid targets and
 * several ground materials. It then runs CraftWorld.generateTree with the world's capture flags
 * set, and forwards the captured states only when generation succeeds. The Random field is shared
 * by every call on one instance.
 */
package ia.nms.tree.impl;

import ia.nms.tree.BlockDataSetter;
import ia.nms.tree.TreeGenerator;
import ia.nms.blocks.BlockUtils;

import java.util.Random;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.material.Material;

import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;

public class v1_17_R1 implements TreeGenerator {
    Random r = new Random();

    public boolean generateTreeForServer(Location location, WorldServer worldServer, TreeType treeType, boolean useHeightMap) {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public boolean generateTree(Location location, TreeType treeType, BlockDataSetter blockDataSetter, boolean useHeightMap) {
        CraftWorld bukkitWorld = (CraftWorld) location.getWorld();
        WorldServer world = bukkitWorld.getHandle();
        // Shifting by 4 floors block coordinates to chunk coordinates, negatives included: block x
        // 37, z -5 gives chunk (2, -1).
        Chunk chunk = world.getChunkAt(location.getBlockX() >> 4, location.getBlockZ() >> 4);
        // With useHeightMap set, Y comes from BlockUtils.getHighestBlockY on WORLD_SURFACE;
        // otherwise it comes from the location. X and Z are kept either way.
        BlockPosition pos = new BlockPosition(location.getBlockX(), useHeightMap ? BlockUtils.getHighestBlockY(location.getChunk(), location.getBlockX() >> 4, location.getBlockZ() >> 4, HeightMap.WORLD_SURFACE) : location.getBlockY(), location.getBlockZ());

        net.minecraft.world.level.material.Material mt = chunk.getType(pos).getMaterial();
        // Both checks return before anything is modified, so these exits need no restore.
        if (mt.isLiquid()) {
            return false;
        }
        // The ground block directly under the target, e.g. y 63 for a target at y 64.
        BlockPosition b = new BlockPosition(pos.getX(), pos.getY() - 1, pos.getZ());
        net.minecraft.world.level.material.Material m = chunk.getType(b).getMaterial();
        if (m == Material.F || m == Material.a || m == Material.z
                || m == Material.j || m == Material.l
                || m == Material.e || m == Material.g
                || m == Material.i || m == Material.Q) {
            return false;
        }

        IBlockData origTypeD = chunk.getType(b);

        // Temporarily replace the block below, generate with captured block states, then restore it
        chunk.setType(b, Blocks.i.getBlockData(), false, false);
        world.captureTreeGeneration = true;
        world.captureBlockStates = true;


        boolean ok = bukkitWorld.generateTree(world, world.getMinecraftWorld().getChunkProvider().getChunkGenerator(), pos, r, treeType);

        // The flags go off before forwarding, so writes made through blockDataSetter are not
        // captured themselves.
        world.captureBlockStates = false;
        world.captureTreeGeneration = false;
        if (ok) {
            for (BlockState bs : world.capturedBlockStates.values()) {
                blockDataSetter.setBlockData(bs.getBlock(), bs.getBlockData());
            }
        }
        // Cleared whether or not generation succeeded, so states from a failed attempt do not
        // carry into the next call.
        world.capturedBlockStates.clear();

        chunk.setType(b, origTypeD, false, false);
        return ok;
    }

    @Override
    public boolean generateTreeLegacy(Location location, Object worldServer, TreeType treeType, boolean useHeightMap) {
        return generateTreeForServer(location, (WorldServer) worldServer, treeType, useHeightMap);
    }
}
