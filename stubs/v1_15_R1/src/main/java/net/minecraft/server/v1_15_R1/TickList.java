// Stand-in for net.minecraft 1.15.2 (compile only): a world's scheduled ticks.
package net.minecraft.server.v1_15_R1;

public class TickList<T> {
    public void a(BlockPosition position, T type, int delay) {
    }
}
