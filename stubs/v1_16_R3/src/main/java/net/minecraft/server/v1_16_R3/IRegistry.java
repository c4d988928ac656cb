// Stand-in for net.minecraft 1.16.5 (compile only): a registry.
package net.minecraft.server.v1_16_R3;

import java.util.Optional;

public class IRegistry<T> {
    public static Object ay;

    public Optional<T> getOptional(MinecraftKey key) {
        return Optional.empty();
    }
}
