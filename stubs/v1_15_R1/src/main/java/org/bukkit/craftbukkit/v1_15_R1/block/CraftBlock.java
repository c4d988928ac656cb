// Stand-in for CraftBukkit 1.15.2 (compile only): a block of a world.
package org.bukkit.craftbukkit.v1_15_R1.block;

import net.minecraft.server.v1_15_R1.IBlockData;

public class CraftBlock {
    public IBlockData getNMS() {
        return null;
    }
}
