// Stand-in for net.minecraft 1.19.2 (BlockState): a block with values for its properties; one object per state.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Material;

public final class IBlockData {
    private final Block block;
    private final Map<IBlockState<?>, Comparable<?>> values;

    /** Made by the block only, which keeps one object per state. */
    public IBlockData(Block block, Map<IBlockState<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** The block. */
    public Block b() {
        return block;
    }

    /** The block's material. */
    public Material d() {
        return block.getMaterial();
    }

    /** Whether this is air. */
    public boolean h() {
        return block.isAir();
    }

    /** This state with another value for the property. */
    public <T extends Comparable<T>, V extends T> IBlockData a(IBlockState<T> property, V value) {
        return block.withValue(values, property, value);
    }

    /** The property's value. */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T c(IBlockState<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /** The state after a neighbour changed: the same in the stand-in (no block reshapes itself). */
    public IBlockData a(EnumDirection direction, IBlockData neighbour, GeneratorAccess level, BlockPosition pos, BlockPosition neighbourPos) {
        return this;
    }

    @Override
    public String toString() {
        String props = values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getValue()).collect(Collectors.joining(","));
        return block.getKey() + (props.isEmpty() ? "" : "[" + props + "]");
    }
}
