// Stand-in for net.minecraft 1.18.2 (compile only): a chunk of a world.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.world.level.World;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;

public class Chunk {
    public IBlockData a_(BlockPosition position) {
        return null;
    }

    public IBlockData setBlockState(BlockPosition position, IBlockData data, boolean moved, boolean physics) {
        return null;
    }

    public TileEntity a(BlockPosition position, EnumTileEntityState state) {
        return null;
    }

    public void a(TileEntity tileEntity) {
    }

    public World D() {
        return null;
    }

    public void setBiome(int x, int y, int z, Holder<BiomeBase> biome) {
    }

    public void a(boolean unsaved) {
    }

    public org.bukkit.Chunk getBukkitChunk() {
        return null;
    }

    public ChunkSection[] d() {
        return new ChunkSection[0];
    }

    public int a(HeightMap.Type type, int x, int z) {
        return 0;
    }

    public enum EnumTileEntityState {
        a
    }
}
