// Stand-in for net.minecraft 1.16.5 (compile only): a world's scheduled ticks.
package net.minecraft.server.v1_16_R3;

public class TickList<T> {
    /**
     * Schedules nothing in this stub, unlike the server's tick list.
     */
    public void a(BlockPosition position, T type, int delay) {
    }
}
