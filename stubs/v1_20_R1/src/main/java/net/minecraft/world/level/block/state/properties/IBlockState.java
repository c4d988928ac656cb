// Stand-in for net.minecraft 1.20.1 (compile only): a block state property (name chosen here; the code never names it).
package net.minecraft.world.level.block.state.properties;

public class IBlockState<T extends Comparable<T>> {
}
