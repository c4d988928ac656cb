// Stand-in for net.minecraft 1.17.1 (compile only): a world.
package net.minecraft.world.level;

import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidType;
import net.minecraft.world.phys.MovingObjectPositionBlock;

import org.bukkit.block.BlockState;

public class World implements GeneratorAccess {
    public Random w;
    public boolean captureTreeGeneration;
    public boolean captureBlockStates;
    public Map<BlockPosition, BlockState> capturedBlockStates;

    public WorldServer getMinecraftWorld() {
        return null;
    }

    public ChunkProviderServer getChunkProvider() {
        return null;
    }

    public boolean setTypeAndData(BlockPosition position, IBlockData data, int flags) {
        return false;
    }

    public boolean a(BlockPosition position, boolean moved) {
        return false;
    }

    public boolean a(BlockPosition position, IBlockData data, int flags, int updateLimit) {
        return false;
    }

    public Fluid getFluid(BlockPosition position) {
        return null;
    }

    public TickList<FluidType> getFluidTickList() {
        return null;
    }

    public boolean isRainingAt(BlockPosition position) {
        return false;
    }

    public boolean areChunksLoadedBetween(BlockPosition from, BlockPosition to) {
        return false;
    }

    public MovingObjectPositionBlock rayTrace(RayTrace request) {
        return null;
    }

    public void broadcastEntityEffect(Entity entity, byte status) {
    }
}
