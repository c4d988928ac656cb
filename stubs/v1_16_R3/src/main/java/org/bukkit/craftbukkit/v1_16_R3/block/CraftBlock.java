// Stand-in for CraftBukkit 1.16.5 (compile only): a block of a world.
package org.bukkit.craftbukkit.v1_16_R3.block;

import net.minecraft.server.v1_16_R3.IBlockData;

public class CraftBlock {
    /**
     * Gives null in this stub, unlike CraftBukkit, which returns the block data.
     */
    public IBlockData getNMS() {
        return null;
    }
}
