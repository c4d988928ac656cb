// Stand-in for net.minecraft 1.19.2 (LevelChunkSection): 16x16x16 block states of a chunk; one state for all
// of them until one is changed.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.IBlockData;

public class ChunkSection {
    private final int bottomY;
    private IBlockData fill;
    private IBlockData[] states;

    public ChunkSection(int bottomY, IBlockData fill) {
        this.bottomY = bottomY;
        this.fill = fill;
    }

    /** The lowest y of the section. */
    public int g() {
        return bottomY;
    }

    /** Whether every block of the section is air. */
    public synchronized boolean c() {
        return !a(state -> !state.h());
    }

    /** Whether some block of the section may be in the state the predicate accepts. */
    public synchronized boolean a(Predicate<IBlockData> predicate) {
        if (states == null) {
            return predicate.test(fill);
        }
        for (IBlockData state : states) {
            if (predicate.test(state)) {
                return true;
            }
        }
        return false;
    }

    /** The state at the section-local x, y, z (0 to 15). */
    public synchronized IBlockData a(int x, int y, int z) {
        return states == null ? fill : states[index(x, y, z)];
    }

    /** Sets the state at the section-local x, y, z and returns the one it had. */
    public synchronized IBlockData a(int x, int y, int z, IBlockData state) {
        if (states == null) {
            if (state == fill) {
                return fill;
            }
            states = new IBlockData[4096];
            java.util.Arrays.fill(states, fill);
        }
        int index = index(x, y, z);
        IBlockData old = states[index];
        states[index] = state;
        return old;
    }

    private static int index(int x, int y, int z) {
        return ((y & 15) << 8) | ((z & 15) << 4) | (x & 15);
    }
}
