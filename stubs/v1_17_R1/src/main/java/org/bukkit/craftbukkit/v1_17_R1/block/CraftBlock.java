// Stand-in for CraftBukkit 1.17.1 (compile only): a block of a world.
package org.bukkit.craftbukkit.v1_17_R1.block;

import net.minecraft.world.level.block.state.IBlockData;

import org.bukkit.block.Block;

public class CraftBlock implements Block {
    public IBlockData getNMS() {
        return null;
    }
}
