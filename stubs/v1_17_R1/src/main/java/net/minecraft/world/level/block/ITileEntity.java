// Stand-in for net.minecraft 1.17.1 (compile only): a block type with a block entity.
package net.minecraft.world.level.block;

public interface ITileEntity {
}
