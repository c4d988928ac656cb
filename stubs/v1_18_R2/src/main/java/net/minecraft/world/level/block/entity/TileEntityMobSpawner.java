// Stand-in for net.minecraft 1.18.2 (compile only): a spawner's block entity.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntityMobSpawner extends TileEntity {
    public void a(NBTTagCompound tag) {
    }
}
