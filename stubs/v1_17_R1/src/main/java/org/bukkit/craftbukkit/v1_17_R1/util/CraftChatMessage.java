// Stand-in for CraftBukkit 1.17.1 (compile only): converts text to chat components.
package org.bukkit.craftbukkit.v1_17_R1.util;

import net.minecraft.network.chat.IChatBaseComponent;

public class CraftChatMessage {
    public static IChatBaseComponent fromStringOrNull(String message) {
        return null;
    }
}
