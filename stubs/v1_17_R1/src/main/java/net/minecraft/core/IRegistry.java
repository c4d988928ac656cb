// Stand-in for net.minecraft 1.17.1 (compile only): a registry of the server's content by key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.BiomeBase;

public interface IRegistry<T> {
    ResourceKey<IRegistry<BiomeBase>> aO = null;

    default Optional<T> getOptional(MinecraftKey key) {
        return Optional.empty();
    }
}
