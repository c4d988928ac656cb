// Stand-in for net.minecraft 1.20.1 (compile only): the half of a two-part block.
package net.minecraft.world.level.block.state.properties;

public enum BlockPropertyHalf {
    a, b
}
