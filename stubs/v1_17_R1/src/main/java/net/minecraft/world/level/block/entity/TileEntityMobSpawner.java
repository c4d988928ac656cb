// Stand-in for net.minecraft 1.17.1 (compile only): a spawner's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityMobSpawner extends TileEntity {
    public void load(NBTTagCompound tag) {
    }
}
