// Stand-in for net.minecraft 1.20.1 (compile only): a block entity.
package net.minecraft.world.level.block.entity;

public class TileEntity {
}
