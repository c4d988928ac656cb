// Stand-in for net.minecraft 1.20.1 (compile only): a source of random numbers.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource a() {
        return null;
    }

    default long g() {
        return 0;
    }
}
