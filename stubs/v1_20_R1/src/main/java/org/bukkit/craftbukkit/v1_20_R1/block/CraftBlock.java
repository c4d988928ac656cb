// Stand-in for CraftBukkit 1.20.1 (compile only): a block of a world.
package org.bukkit.craftbukkit.v1_20_R1.block;

import net.minecraft.world.level.block.state.IBlockData;

public class CraftBlock {
    /**
     * Null here; CraftBukkit returns the block's current state.
     */
    public IBlockData getNMS() {
        return null;
    }
}
