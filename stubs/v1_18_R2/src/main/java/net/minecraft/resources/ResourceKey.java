// Stand-in for net.minecraft 1.18.2 (compile only): the key of a registry entry.
package net.minecraft.resources;

public class ResourceKey<T> {
    public static <T> ResourceKey<T> a(ResourceKey<? extends net.minecraft.core.IRegistry<T>> registry, MinecraftKey key) {
        return null;
    }
}
