// Stand-in for net.minecraft 1.20.1 (compile only): a holder of a registry value.
package net.minecraft.core;

public interface Holder<T> {
    static <T> Holder<T> a(T value) {
        return null;
    }
}
