// Stand-in for net.minecraft 1.16.5 (compile only): a boolean property of a block state.
package net.minecraft.server.v1_16_R3;

public class BlockStateBoolean {
}
