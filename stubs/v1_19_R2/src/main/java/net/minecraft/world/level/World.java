// Stand-in for net.minecraft 1.19.3 (compile only): a world.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.phys.MovingObjectPositionBlock;

import org.bukkit.block.BlockState;

public class World {
    public boolean captureTreeGeneration;
    public boolean captureBlockStates;
    /**
     * Null here; CraftBukkit starts it as an empty map.
     */
    public Map<BlockPosition, BlockState> capturedBlockStates;

    public ChunkProviderServer J() {
        return null;
    }

    public Holder w(BlockPosition position) {
        return null;
    }

    public IBlockData a_(BlockPosition position) {
        return null;
    }

    public TileEntity c_(BlockPosition position) {
        return null;
    }

    public boolean a(BlockPosition from, BlockPosition to) {
        return false;
    }

    public MovingObjectPositionBlock a(RayTrace ray) {
        return null;
    }
}
