// Stand-in for net.minecraft 1.15.2 (compile only): a chunk of a world.
package net.minecraft.server.v1_15_R1;

public class Chunk {
    public World world;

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

    /**
     * Always 0 here, whatever the column's height.
     */
    public int getHighestBlockY(HeightMap.Type type, int x, int z) {
        return 0;
    }
}
