// Stand-in for CraftBukkit 1.15.2 (compile only): a block's data.
package org.bukkit.craftbukkit.v1_15_R1.block.data;

import net.minecraft.server.v1_15_R1.IBlockData;

public class CraftBlockData {
    public IBlockData getState() {
        return null;
    }
}
