// Stand-in for CraftBukkit 1.18.2 (compile only): a block of a world.
package org.bukkit.craftbukkit.v1_18_R2.block;

import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.block.Block;

public class CraftBlock implements Block {
    public IBlockData getNMS() {
        return null;
    }
}
