// Stand-in for CraftBukkit 1.16.5 (compile only): conversion of text to chat components.
package org.bukkit.craftbukkit.v1_16_R3.util;

import net.minecraft.server.v1_16_R3.IChatBaseComponent;

public class CraftChatMessage {
    /**
     * Gives null for any text in this stub, unlike CraftBukkit's conversion.
     */
    public static IChatBaseComponent fromStringOrNull(String message) {
        return null;
    }
}
