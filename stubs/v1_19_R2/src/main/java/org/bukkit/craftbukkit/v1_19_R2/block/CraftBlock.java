// Stand-in for CraftBukkit 1.19.3 (compile only): a block of a world.
package org.bukkit.craftbukkit.v1_19_R2.block;

import net.minecraft.world.level.block.state.IBlockData;

public class CraftBlock implements org.bukkit.block.Block {
    /**
     * Null here; CraftBukkit returns the block's state.
     */
    public IBlockData getNMS() {
        return null;
    }
}
