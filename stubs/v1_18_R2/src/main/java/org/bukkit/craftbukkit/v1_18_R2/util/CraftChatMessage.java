// Stand-in for CraftBukkit 1.18.2 (compile only): converts text to chat components.
package org.bukkit.craftbukkit.v1_18_R2.util;

import net.minecraft.network.chat.IChatBaseComponent;

public class CraftChatMessage {
    public static IChatBaseComponent fromStringOrNull(String message) {
        return null;
    }
}
