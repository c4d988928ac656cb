// Stand-in for net.minecraft 1.19.2: the key of a registry, or of a value in a registry.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final MinecraftKey registry;
    private final MinecraftKey location;

    private ResourceKey(MinecraftKey registry, MinecraftKey location) {
        this.registry = registry;
        this.location = location;
    }

    /** The key of a value in the registry. */
    public static <T> ResourceKey<T> a(ResourceKey<? extends net.minecraft.core.IRegistry<T>> registry, MinecraftKey location) {
        return new ResourceKey<>(registry.location, location);
    }

    /** The key of a registry. */
    public static <T> ResourceKey<net.minecraft.core.IRegistry<T>> a(MinecraftKey location) {
        return new ResourceKey<>(new MinecraftKey("minecraft", "root"), location);
    }

    /** The location of the value. */
    public MinecraftKey a() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location);
    }

    @Override
    public int hashCode() {
        return 31 * registry.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
