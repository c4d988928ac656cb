// Stand-in for net.minecraft 1.18.2 (compile only): a world.
package net.minecraft.world.level;

import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidType;
import net.minecraft.world.phys.MovingObjectPositionBlock;

import org.bukkit.block.BlockState;

public class World implements GeneratorAccess {
    public Random v;
    public boolean captureTreeGeneration;
    public boolean captureBlockStates;
    public Map<BlockPosition, BlockState> capturedBlockStates;

    public WorldServer getMinecraftWorld() {
        return null;
    }

    public ChunkProviderServer K() {
        return null;
    }

    public LightEngine l_() {
        return null;
    }

    public Holder<BiomeBase> getNoiseBiome(int x, int y, int z) {
        return null;
    }

    public boolean a(BlockPosition position, IBlockData data, int flags) {
        return false;
    }

    public boolean a(BlockPosition position, boolean moved) {
        return false;
    }

    public boolean a(BlockPosition position, IBlockData data, int flags, int updateLimit) {
        return false;
    }

    public Fluid b_(BlockPosition position) {
        return null;
    }

    public void a(BlockPosition position, FluidType fluid, int delay) {
    }

    public boolean s(BlockPosition position) {
        return false;
    }

    public boolean a(BlockPosition from, BlockPosition to) {
        return false;
    }

    public MovingObjectPositionBlock a(RayTrace request) {
        return null;
    }

    public void a(Entity entity, byte status) {
    }
}
