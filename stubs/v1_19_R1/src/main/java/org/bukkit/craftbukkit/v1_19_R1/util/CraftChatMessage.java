// Stand-in for CraftBukkit 1.19.2's chat text helper.
package org.bukkit.craftbukkit.v1_19_R1.util;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;
import net.minecraft.network.chat.contents.LiteralContents;

public final class CraftChatMessage {
    private CraftChatMessage() {
    }

    /** The text as a chat text, or null for null or an empty text. */
    public static IChatBaseComponent fromStringOrNull(String message) {
        return message == null || message.isEmpty() ? null : IChatMutableComponent.a(new LiteralContents(message));
    }
}
