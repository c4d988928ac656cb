// Stand-in for net.minecraft 1.18.2 (compile only): a block type.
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

    public IBlockData n() {
        return null;
    }

    public SoundEffectType m(IBlockData data) {
        return null;
    }

    public Item l() {
        return null;
    }

    public void a(IBlockData data, WorldServer world, BlockPosition position, Random random) {
    }
}
