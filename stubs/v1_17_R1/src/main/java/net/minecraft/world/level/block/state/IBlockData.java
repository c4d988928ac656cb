// Stand-in for net.minecraft 1.17.1 (compile only): a block state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Material;

public class IBlockData {
    public Block getBlock() {
        return null;
    }

    public Material getMaterial() {
        return null;
    }

    public boolean isAir() {
        return false;
    }

    public <T extends Comparable<T>> T get(IBlockState<T> property) {
        return null;
    }

    public <T extends Comparable<T>, V extends T> IBlockData set(IBlockState<T> property, V value) {
        return this;
    }

    public IBlockData updateState(EnumDirection direction, IBlockData neighbour, GeneratorAccess world, BlockPosition position, BlockPosition neighbourPosition) {
        return this;
    }
}
