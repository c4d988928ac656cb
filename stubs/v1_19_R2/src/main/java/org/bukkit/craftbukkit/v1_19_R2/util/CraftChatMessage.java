// Stand-in for CraftBukkit 1.19.3 (compile only): text to chat component conversion.
package org.bukkit.craftbukkit.v1_19_R2.util;

import net.minecraft.network.chat.IChatBaseComponent;

public class CraftChatMessage {
    public static IChatBaseComponent fromStringOrNull(String message) {
        return null;
    }
}
