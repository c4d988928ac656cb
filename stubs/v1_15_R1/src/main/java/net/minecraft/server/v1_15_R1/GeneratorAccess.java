// Stand-in for net.minecraft 1.15.2 (compile only): a world as seen by block updates and generation.
package net.minecraft.server.v1_15_R1;

public interface GeneratorAccess {
    default TickList<Block> getBlockTickList() {
        return null;
    }
}
