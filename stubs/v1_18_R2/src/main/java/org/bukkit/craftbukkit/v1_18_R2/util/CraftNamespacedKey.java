// Stand-in for CraftBukkit 1.18.2 (compile only): converts namespaced keys.
package org.bukkit.craftbukkit.v1_18_R2.util;

import net.minecraft.resources.MinecraftKey;

import org.bukkit.NamespacedKey;

public class CraftNamespacedKey {
    public static MinecraftKey toMinecraft(NamespacedKey key) {
        return null;
    }
}
