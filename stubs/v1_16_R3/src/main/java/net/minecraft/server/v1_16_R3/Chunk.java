// Stand-in for net.minecraft 1.16.5 (compile only): a chunk of a world.
package net.minecraft.server.v1_16_R3;

public class Chunk {
    public WorldServer world;

    public BiomeStorage getBiomeIndex() {
        return null;
    }

    public void markDirty() {
    }

    public org.bukkit.Chunk getBukkitChunk() {
        return null;
    }

    public IBlockData getType(BlockPosition position) {
        return null;
    }

    public IBlockData setType(BlockPosition position, IBlockData data, boolean moved, boolean doPlace) {
        return null;
    }

    public World getWorld() {
        return null;
    }

    public int getHighestBlock(HeightMap.Type type, int x, int z) {
        return 0;
    }
}
