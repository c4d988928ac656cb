// Stand-in for net.minecraft 1.18.2 (compile only): a registry entry.
package net.minecraft.core;

public class Holder<T> {
}
