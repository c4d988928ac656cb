// Stand-in for net.minecraft 1.16.5 (compile only): a block that has a tile entity.
package net.minecraft.server.v1_16_R3;

public interface ITileEntity {
}
