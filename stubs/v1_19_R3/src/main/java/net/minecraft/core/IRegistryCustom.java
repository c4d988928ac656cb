// Stand-in for net.minecraft 1.19.4 (compile only): the server's registries (name chosen here; the code never names it).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface IRegistryCustom {
    default <E> IRegistry<E> d(ResourceKey<IRegistry<E>> registry) {
        return null;
    }
}
