// Stand-in for CraftBukkit 1.16.5 (compile only): a block's data.
package org.bukkit.craftbukkit.v1_16_R3.block.data;

import net.minecraft.server.v1_16_R3.IBlockData;
import org.bukkit.Material;

public class CraftBlockData {
    /**
     * Gives null in this stub, unlike CraftBukkit, which parses the data.
     */
    public static CraftBlockData newData(Material material, String data) {
        return null;
    }

    public IBlockData getState() {
        return null;
    }
}
