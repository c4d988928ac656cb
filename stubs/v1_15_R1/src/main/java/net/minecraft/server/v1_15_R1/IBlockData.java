// Stand-in for net.minecraft 1.15.2 (compile only): a block state.
package net.minecraft.server.v1_15_R1;

public class IBlockData {
    public Block getBlock() {
        return null;
    }

    public Material getMaterial() {
        return null;
    }

    /**
     * Always false, even for air.
     */
    public boolean isAir() {
        return false;
    }

    public void a(World world, BlockPosition position, int flags) {
    }

    public IBlockData set(BlockStateBoolean property, boolean value) {
        return null;
    }
}
