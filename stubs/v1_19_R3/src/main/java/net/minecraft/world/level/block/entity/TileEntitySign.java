// Stand-in for net.minecraft 1.19.4 (compile only): a sign block entity.
package net.minecraft.world.level.block.entity;

public class TileEntitySign extends TileEntity {
}
