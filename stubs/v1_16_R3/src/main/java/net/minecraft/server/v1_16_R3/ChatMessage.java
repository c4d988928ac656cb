// Stand-in for net.minecraft 1.16.5 (compile only): a translatable chat component.
package net.minecraft.server.v1_16_R3;

public class ChatMessage implements IChatBaseComponent {
    public ChatMessage(String key) {
    }
}
