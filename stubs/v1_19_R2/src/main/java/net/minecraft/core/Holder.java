// Stand-in for net.minecraft 1.19.3 (compile only): a holder of a registered value.
package net.minecraft.core;

public interface Holder<T> {
    default T a() {
        return null;
    }
}
