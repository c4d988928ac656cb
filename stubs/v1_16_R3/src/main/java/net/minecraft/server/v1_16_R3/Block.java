// Stand-in for net.minecraft 1.16.5 (compile only): a kind of block.
package net.minecraft.server.v1_16_R3;

import java.util.Random;

public class Block {
    public SoundEffectType getStepSound(IBlockData data) {
        return null;
    }

    /**
     * Null here, not the default state.
     */
    public IBlockData getBlockData() {
        return null;
    }

    public Item getItem() {
        return null;
    }

    public void tickAlways(IBlockData data, WorldServer world, BlockPosition position, Random random) {
    }

    public static void a(IBlockData oldData, IBlockData newData, GeneratorAccess world, BlockPosition position, int flags, int depth) {
    }
}
