// Stand-in for net.minecraft 1.19.4 (compile only): a holder of a registered value.
package net.minecraft.core;

public interface Holder<T> {
    default T a() {
        return null;
    }
}
