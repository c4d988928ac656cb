// Stand-in for net.minecraft 1.19.3 (compile only): a block state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;

public class IBlockData {
    public Block b() {
        return null;
    }

    public Material d() {
        return null;
    }

    public boolean h() {
        return false;
    }
}
