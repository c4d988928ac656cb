// Stand-in for CraftBukkit 1.20.2 (compile only): the mapping from namespaced keys to the game's keys.
package org.bukkit.craftbukkit.v1_20_R2.util;

import net.minecraft.resources.MinecraftKey;
import org.bukkit.NamespacedKey;

public final class CraftNamespacedKey {
    public static MinecraftKey toMinecraft(NamespacedKey key) {
        return null;
    }
}
