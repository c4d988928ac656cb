// Stand-in for net.minecraft 1.19.4 (compile only): the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.IRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.BiomeBase;

public class Registries {
    public static ResourceKey<IRegistry<BiomeBase>> an;
}
