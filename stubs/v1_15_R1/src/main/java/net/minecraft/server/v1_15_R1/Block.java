// Stand-in for net.minecraft 1.15.2 (compile only): a kind of block.
package net.minecraft.server.v1_15_R1;

import java.util.Random;

public class Block {
    public SoundEffectType getStepSound(IBlockData data) {
        return null;
    }

    /**
     * Gives null here, not the block's default state as Minecraft does.
     */
    public IBlockData getBlockData() {
        return null;
    }

    public Item getItem() {
        return null;
    }

    public void tick(IBlockData data, WorldServer world, BlockPosition position, Random random) {
    }
}
