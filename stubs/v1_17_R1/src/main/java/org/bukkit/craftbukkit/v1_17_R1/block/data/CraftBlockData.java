// Stand-in for CraftBukkit 1.17.1 (compile only): block data over a server-side block state.
package org.bukkit.craftbukkit.v1_17_R1.block.data;

import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class CraftBlockData implements BlockData {
    public static CraftBlockData newData(Material material, String data) {
        return null;
    }

    public IBlockData getState() {
        return null;
    }
}
