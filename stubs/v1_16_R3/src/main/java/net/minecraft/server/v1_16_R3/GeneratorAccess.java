// Stand-in for net.minecraft 1.16.5 (compile only): a world as seen by block updates and generation.
package net.minecraft.server.v1_16_R3;

public interface GeneratorAccess {
    default TickList<Block> getBlockTickList() {
        return null;
    }

    /**
     * Gives null in this stub, unlike the server, which returns the block's data.
     */
    default IBlockData getType(BlockPosition position) {
        return null;
    }
}
