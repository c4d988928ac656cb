// Stand-in for net.minecraft 1.19.4 (compile only): the upper or lower half of a block.
package net.minecraft.world.level.block.state.properties;

public enum BlockPropertyHalf {
    a, b
}
