// Stand-in for net.minecraft 1.17.1 (compile only): the registries of a running server.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class IRegistryCustom {
    /**
     * Always empty in this stub, unlike the server's registry lookup.
     */
    public <E> Optional<IRegistry<E>> c(ResourceKey<? extends IRegistry<E>> key) {
        return Optional.empty();
    }
}
