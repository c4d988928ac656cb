// Stand-in for net.minecraft 1.19.3 (compile only): a registry (name chosen here; the code never names it).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;

public interface IRegistry<T> {
    default Optional<Holder<T>> b(ResourceKey<T> key) {
        return Optional.empty();
    }

    default MinecraftKey b(T value) {
        return null;
    }
}
