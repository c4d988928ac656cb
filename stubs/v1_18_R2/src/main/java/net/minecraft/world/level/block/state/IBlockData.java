// Stand-in for net.minecraft 1.18.2 (compile only): a block state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Material;

public class IBlockData {
    public Block b() {
        return null;
    }

    public Material c() {
        return null;
    }

    public boolean g() {
        return false;
    }

    public <T extends Comparable<T>> T c(IBlockState<T> property) {
        return null;
    }

    public <T extends Comparable<T>, V extends T> IBlockData a(IBlockState<T> property, V value) {
        // Returns this unchanged, unlike the game, which sets the value.
        return this;
    }

    public IBlockData a(EnumDirection direction, IBlockData neighbour, GeneratorAccess world, BlockPosition position, BlockPosition neighbourPosition) {
        return this;
    }
}
