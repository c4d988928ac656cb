// Stand-in for CraftBukkit 1.19.4 (compile only): Bukkit key to server key conversion.
package org.bukkit.craftbukkit.v1_19_R3.util;

import net.minecraft.resources.MinecraftKey;

import org.bukkit.NamespacedKey;

public class CraftNamespacedKey {
    public static MinecraftKey toMinecraft(NamespacedKey key) {
        return null;
    }
}
