// Stand-in for net.minecraft 1.17.1 (compile only): a block state property.
package net.minecraft.world.level.block.state.properties;

public class IBlockState<T extends Comparable<T>> {
}
