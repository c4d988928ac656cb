// Stand-in for net.minecraft 1.19.3 (compile only): a block type with a block entity.
package net.minecraft.world.level.block;

public interface ITileEntity {
}
