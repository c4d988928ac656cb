// Stand-in for net.minecraft 1.19.2: makes the blocks of new chunks; the stand-in's worlds are flat.
package net.minecraft.world.level.chunk;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.IBlockData;

public class ChunkGenerator {
    /** The y of the highest solid layer. */
    public static final int SURFACE = 63;

    /** The state of each y from -64 up: bedrock, stone up to the surface, air above. */
    public IBlockData[] layers() {
        IBlockData[] layers = new IBlockData[Chunk.HEIGHT];
        IBlockData air = Blocks.byKey(new MinecraftKey("air")).m();
        IBlockData stone = Blocks.byKey(new MinecraftKey("stone")).m();
        IBlockData bedrock = Blocks.byKey(new MinecraftKey("bedrock")).m();
        for (int i = 0; i < layers.length; i++) {
            int y = Chunk.MIN_Y + i;
            layers[i] = y == Chunk.MIN_Y ? bedrock : y <= SURFACE ? stone : air;
        }
        return layers;
    }
}
