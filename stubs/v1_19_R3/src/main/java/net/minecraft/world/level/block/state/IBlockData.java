// Stand-in for net.minecraft 1.19.4 (compile only): a block state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Material;

public class IBlockData {
    public Block b() {
        return null;
    }

    public Material d() {
        return null;
    }

    public boolean h() {
        return false;
    }

    public <T extends Comparable<T>, V extends T> IBlockData a(IBlockState<T> property, V value) {
        return this;
    }
}
