// Stand-in for net.minecraft 1.16.5 (compile only): a mob spawner's block entity.
package net.minecraft.server.v1_16_R3;

public class TileEntityMobSpawner extends TileEntity {
    public NBTTagCompound save(NBTTagCompound tag) {
        return null;
    }

    public void load(IBlockData data, NBTTagCompound tag) {
    }
}
