// Stand-in for CraftBukkit 1.19.3 (compile only): a block data holding a block state.
package org.bukkit.craftbukkit.v1_19_R2.block.data;

import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.Material;

public class CraftBlockData implements org.bukkit.block.data.BlockData {
    public static CraftBlockData newData(Material material, String data) {
        return null;
    }

    public IBlockData getState() {
        return null;
    }
}
