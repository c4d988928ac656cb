// Stand-in for net.minecraft 1.20.2 (compile only): a block state.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IBlockState;

public class IBlockData {
    public Block b() {
        return null;
    }

    public boolean i() {
        return false;
    }

    public boolean k() {
        return false;
    }

    public boolean a(TagKey<Block> tag) {
        return false;
    }

    public <T extends Comparable<T>, V extends T> IBlockData a(IBlockState<T> property, V value) {
        return this;
    }
}
