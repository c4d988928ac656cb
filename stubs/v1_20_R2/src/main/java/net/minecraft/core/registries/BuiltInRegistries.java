// Stand-in for net.minecraft 1.20.2 (compile only): the built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.IRegistry;

public final class BuiltInRegistries {
    public static IRegistry<?> e;
}
