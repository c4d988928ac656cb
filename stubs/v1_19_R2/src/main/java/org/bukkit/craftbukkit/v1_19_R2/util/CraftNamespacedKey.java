// Stand-in for CraftBukkit 1.19.3 (compile only): Bukkit key to server key conversion.
package org.bukkit.craftbukkit.v1_19_R2.util;

import net.minecraft.resources.MinecraftKey;

import org.bukkit.NamespacedKey;

public class CraftNamespacedKey {
    public static MinecraftKey toMinecraft(NamespacedKey key) {
        return null;
    }
}
