// Stand-in for net.minecraft 1.19.4 (compile only): a source of random numbers.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource a() {
        return null;
    }
}
