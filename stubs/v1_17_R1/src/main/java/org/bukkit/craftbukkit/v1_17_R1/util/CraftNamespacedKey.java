// Stand-in for CraftBukkit 1.17.1 (compile only): converts namespaced keys.
package org.bukkit.craftbukkit.v1_17_R1.util;

import net.minecraft.resources.MinecraftKey;

import org.bukkit.NamespacedKey;

public class CraftNamespacedKey {
    public static MinecraftKey toMinecraft(NamespacedKey key) {
        return null;
    }
}
