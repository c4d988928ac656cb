// Stand-in for CraftBukkit 1.20.2 (compile only): block data backed by a block state.
package org.bukkit.craftbukkit.v1_20_R2.block.data;

import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.Material;

public class CraftBlockData {
    public static CraftBlockData newData(Material material, String data) {
        return null;
    }

    public IBlockData getState() {
        return null;
    }
}
