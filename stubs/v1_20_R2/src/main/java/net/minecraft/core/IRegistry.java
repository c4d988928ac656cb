// Stand-in for net.minecraft 1.20.2 (compile only): a registry (name chosen here; the code never names it).
package net.minecraft.core;

public class IRegistry<T> {
    public T a(int id) {
        return null;
    }
}
