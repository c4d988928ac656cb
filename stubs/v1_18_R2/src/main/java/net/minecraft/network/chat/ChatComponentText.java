// Stand-in for net.minecraft 1.18.2 (compile only): a plain text chat component.
package net.minecraft.network.chat;

public class ChatComponentText implements IChatBaseComponent {
    public ChatComponentText(String text) {
    }

    public ChatComponentText c(ChatModifier style) {
        return this;
    }
}
