// Stand-in for net.minecraft 1.17.1 (compile only): the key of a registry entry.
package net.minecraft.resources;

public class ResourceKey<T> {
}
