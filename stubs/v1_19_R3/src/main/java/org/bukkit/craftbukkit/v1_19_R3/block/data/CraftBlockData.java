// Stand-in for CraftBukkit 1.19.4 (compile only): a block data holding a block state.
package org.bukkit.craftbukkit.v1_19_R3.block.data;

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
