// Stand-in for CraftBukkit 1.15.2 (compile only): conversion of namespaced keys.
package org.bukkit.craftbukkit.v1_15_R1.util;

import net.minecraft.server.v1_15_R1.MinecraftKey;
import org.bukkit.NamespacedKey;

public class CraftNamespacedKey {
    /**
     * Gives null here; CraftBukkit builds the matching MinecraftKey.
     */
    public static MinecraftKey toMinecraft(NamespacedKey key) {
        return null;
    }
}
