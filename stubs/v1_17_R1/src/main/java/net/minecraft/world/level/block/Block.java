// Stand-in for net.minecraft 1.17.1 (compile only): a block type.
package net.minecraft.world.level.block;

import java.util.Random;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.block.state.IBlockData;

public class Block {
    public static void a(IBlockData from, IBlockData to, GeneratorAccess world, BlockPosition position, int flags, int updateLimit) {
    }

    public IBlockData getBlockData() {
        return null;
    }

    public SoundEffectType getStepSound(IBlockData data) {
        return null;
    }

    public Item getItem() {
        return null;
    }

    public void tickAlways(IBlockData data, WorldServer world, BlockPosition position, Random random) {
    }
}
