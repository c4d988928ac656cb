// Stand-in for net.minecraft 1.17.1 (compile only): a chunk of a world.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;
import net.minecraft.world.level.biome.BiomeStorage;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;

public class Chunk {
    public static ChunkSection a;

    public IBlockData getType(BlockPosition position) {
        return null;
    }

    public IBlockData setType(BlockPosition position, IBlockData data, boolean moved) {
        return null;
    }

    public IBlockData setType(BlockPosition position, IBlockData data, boolean moved, boolean physics) {
        return null;
    }

    public TileEntity a(BlockPosition position, EnumTileEntityState state) {
        return null;
    }

    public void setTileEntity(TileEntity tileEntity) {
    }

    public World getWorld() {
        return null;
    }

    public BiomeStorage getBiomeIndex() {
        return null;
    }

    public void markDirty() {
    }

    public org.bukkit.Chunk getBukkitChunk() {
        return null;
    }

    public ChunkSection[] getSections() {
        return new ChunkSection[0];
    }

    public int getHighestBlock(HeightMap.Type type, int x, int z) {
        return 0;
    }

    public enum EnumTileEntityState {
        a
    }
}
