// Stand-in for net.minecraft 1.18.2 (compile only): a translatable chat component.
package net.minecraft.network.chat;

public class ChatMessage implements IChatBaseComponent {
    public ChatMessage(String key) {
    }
}
