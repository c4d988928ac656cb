// Stand-in for net.minecraft 1.17.1 (compile only): a world's scheduled ticks of one kind.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;

public class TickList<T> {
    public void a(BlockPosition position, T type, int delay) {
    }
}
