// Stand-in for CraftBukkit 1.16.5 (compile only): conversion of namespaced keys.
package org.bukkit.craftbukkit.v1_16_R3.util;

import net.minecraft.server.v1_16_R3.MinecraftKey;
import org.bukkit.NamespacedKey;

public class CraftNamespacedKey {
    /**
     * Gives null in this stub, unlike CraftBukkit, which converts the key.
     */
    public static MinecraftKey toMinecraft(NamespacedKey key) {
        return null;
    }
}
