// Stand-in for net.minecraft 1.19.3 (compile only): the key of a registered value.
package net.minecraft.resources;

import net.minecraft.core.IRegistry;

public class ResourceKey<T> {
    public static <T> ResourceKey<T> a(ResourceKey<IRegistry<T>> registry, MinecraftKey key) {
        return null;
    }
}
