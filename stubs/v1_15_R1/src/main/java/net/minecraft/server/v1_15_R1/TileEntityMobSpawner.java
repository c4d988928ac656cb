// Stand-in for net.minecraft 1.15.2 (compile only): a mob spawner's block entity.
package net.minecraft.server.v1_15_R1;

public class TileEntityMobSpawner extends TileEntity {
    public NBTTagCompound save(NBTTagCompound tag) {
        return null;
    }

    public void load(NBTTagCompound tag) {
    }
}
