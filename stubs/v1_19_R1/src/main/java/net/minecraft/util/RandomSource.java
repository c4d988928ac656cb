// Stand-in for net.minecraft 1.19.2: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(long seed) {
        this.random = new Random(seed);
    }

    /** A new source with a random seed. */
    public static RandomSource a() {
        return new RandomSource(new Random().nextLong());
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
