// Stand-in for CraftBukkit 1.15.2 (compile only): conversion of text to chat components.
package org.bukkit.craftbukkit.v1_15_R1.util;

import net.minecraft.server.v1_15_R1.IChatBaseComponent;

public class CraftChatMessage {
    public static IChatBaseComponent fromStringOrNull(String message) {
        return null;
    }
}
