// Stand-in for net.minecraft 1.16.5 (compile only): a block state.
package net.minecraft.server.v1_16_R3;

public class IBlockData {
    public Block getBlock() {
        return null;
    }

    public Material getMaterial() {
        return null;
    }

    public boolean isAir() {
        return false;
    }

    public Boolean get(BlockStateBoolean property) {
        return null;
    }

    public IBlockData set(BlockStateBoolean property, boolean value) {
        return null;
    }

    public IBlockData updateState(EnumDirection direction, IBlockData neighbour, GeneratorAccess world, BlockPosition position, BlockPosition neighbourPosition) {
        return null;
    }
}
