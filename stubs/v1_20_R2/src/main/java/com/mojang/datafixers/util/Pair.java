// Stand-in for com.mojang DataFixerUpper, shipped with the 1.20.2 server (compile only): a pair of two values.
package com.mojang.datafixers.util;

/**
 * Has no accessors here; the library's Pair also offers getFirst, getSecond and of.
 */
public class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
