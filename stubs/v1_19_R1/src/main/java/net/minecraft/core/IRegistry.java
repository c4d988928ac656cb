// Stand-in for net.minecraft 1.19.2 (Registry): values by key, each handed out in one holder.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.BiomeBase;

public class IRegistry<T> {
    /** The key of the biome registry. */
    public static final ResourceKey<IRegistry<BiomeBase>> aR = ResourceKey.a(new MinecraftKey("minecraft", "worldgen/biome"));

    private final ResourceKey<? extends IRegistry<T>> key;
    private final Map<MinecraftKey, Holder.c<T>> holders = new LinkedHashMap<>();

    public IRegistry(ResourceKey<? extends IRegistry<T>> key) {
        this.key = key;
    }

    /** Registers a value under a key. */
    public Holder<T> register(MinecraftKey id, T value) {
        Holder.c<T> holder = new Holder.c<>(ResourceKey.a(key, id), value);
        holders.put(id, holder);
        return holder;
    }

    /** The value of the key, or null. */
    public T b(MinecraftKey id) {
        Holder.c<T> holder = holders.get(id);
        return holder == null ? null : holder.a();
    }

    /** The key of the value, or null when it is not registered. */
    public MinecraftKey b(T value) {
        for (Map.Entry<MinecraftKey, Holder.c<T>> entry : holders.entrySet()) {
            if (entry.getValue().a() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The holder of the key, or null when nothing is registered under it. */
    public Holder<T> d(ResourceKey<T> resourceKey) {
        return holders.get(resourceKey.a());
    }
}
