// Stand-in for net.minecraft 1.19.2 (RegistryAccess): the server's registries by their key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public class IRegistryCustom {
    private final Map<ResourceKey<?>, IRegistry<?>> registries = new HashMap<>();

    public <E> void add(ResourceKey<IRegistry<E>> key, IRegistry<E> registry) {
        registries.put(key, registry);
    }

    @SuppressWarnings("unchecked")
    public <E> Optional<IRegistry<E>> c(ResourceKey<IRegistry<E>> key) {
        return Optional.ofNullable((IRegistry<E>) registries.get(key));
    }
}
