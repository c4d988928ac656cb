// Stand-in for net.minecraft 1.18.2 (compile only): a registry of the server's content by key.
package net.minecraft.core;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.BiomeBase;

public interface IRegistry<T> {
    ResourceKey<IRegistry<BiomeBase>> aP = null;

    default T b(MinecraftKey key) {
        return null;
    }

    default Holder<T> c(ResourceKey<T> key) {
        return null;
    }
}
