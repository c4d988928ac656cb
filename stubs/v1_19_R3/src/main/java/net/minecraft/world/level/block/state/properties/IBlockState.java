// Stand-in for net.minecraft 1.19.4 (compile only): a property of a block state.
package net.minecraft.world.level.block.state.properties;

public class IBlockState<T extends Comparable<T>> {
}
