/*
 * Produces a tree of the given TreeType at a Location and routes each block it would place through
 * a BlockDataSetter. generateTree rules out the spot when the target or the block beneath fails
 * state tests, a two-tag check or the unsuitableBlocks list. It then swaps the lower block
 * temporarily and runs CraftWorld.generateTree with capture flags on. It forwards captured states
 * on success, clears them on either outcome, and restores the swapped block.
 */
package ia.nms.tree.impl;

import ia.nms.tree.BlockDataSetter;
import ia.nms.tree.TreeGenerator;
import ia.nms.blocks.BlockUtils;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.tags.TagsBlock;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;

import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.TreeType;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_20_R2.CraftWorld;

public class v1_20_R2 implements TreeGenerator {
    RandomSource r = RandomSource.a();
    /**
     * Fourteen blocks that rule out the block under the target; matched by equals against
     * origTypeD.b(), and created once per instance.
     */
    List unsuitableBlocks = Arrays.asList(Blocks.bt, Blocks.bu, Blocks.bv, Blocks.ff, Blocks.fg, Blocks.iD, Blocks.iE, Blocks.iF, Blocks.iG, Blocks.iH, Blocks.iI, Blocks.rF, Blocks.kC, Blocks.bw);

    public boolean generateTreeForServer(Location location, WorldServer worldServer, TreeType treeType, boolean useHeightMap) {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public boolean generateTree(Location location, TreeType treeType, BlockDataSetter blockDataSetter, boolean useHeightMap) {
        CraftWorld bukkitWorld = (CraftWorld) location.getWorld();
        WorldServer world = bukkitWorld.getHandle();
        // The arguments are chunk coordinates; shifting by 4 floors, so x 37, z -5 gives (2, -1).
        Chunk chunk = world.d(location.getBlockX() >> 4, location.getBlockZ() >> 4);
        // Y is from BlockUtils.getHighestBlockY on WORLD_SURFACE when useHeightMap is set;
        // otherwise it is from the location.
        BlockPosition pos = new BlockPosition(location.getBlockX(), useHeightMap ? BlockUtils.getHighestBlockY(location.getChunk(), location.getBlockX() >> 4, location.getBlockZ() >> 4, HeightMap.WORLD_SURFACE) : location.getBlockY(), location.getBlockZ());

        // Exits before anything is modified whenever the target state's k() test holds.
        if (chunk.a_(pos).k()) {
            return false;
        }
        BlockPosition b = new BlockPosition(pos.u(), pos.v() - 1, pos.w());

        IBlockData origTypeD = chunk.a_(b);

        // Any of these conditions on the lower state rejects the spot: k(), i(), tag t or O, or
        // its b() appearing in unsuitableBlocks.
        if (origTypeD.k() || origTypeD.i() || origTypeD.a(TagsBlock.t) || origTypeD.a(TagsBlock.O) || unsuitableBlocks.contains(origTypeD.b())) {
            return false;
        }

        // Temporarily replace the block below, generate with captured block states, then restore it
        chunk.setBlockState(b, Blocks.i.n(), false, false);
        world.captureTreeGeneration = true;
        world.captureBlockStates = true;


        boolean ok = bukkitWorld.generateTree(world, world.getMinecraftWorld().k().g(), pos, r, treeType);

        // Switched off first, so writes through blockDataSetter are not recorded into the capture
        // map.
        world.captureBlockStates = false;
        world.captureTreeGeneration = false;
        if (ok) {
            for (BlockState bs : world.capturedBlockStates.values()) {
                blockDataSetter.setBlockData(bs.getBlock(), bs.getBlockData());
            }
        }
        // Emptied regardless of ok, keeping this call's states out of the next one.
        world.capturedBlockStates.clear();

        chunk.setBlockState(b, origTypeD, false, false);
        return ok;
    }

    @Override
    public boolean generateTreeLegacy(Location location, Object worldServer, TreeType treeType, boolean useHeightMap) {
        return generateTreeForServer(location, (WorldServer) worldServer, treeType, useHeightMap);
    }
}
