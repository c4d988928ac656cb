// Stand-in for net.minecraft 1.15.2 (compile only): a translatable chat component.
package net.minecraft.server.v1_15_R1;

public class ChatMessage implements IChatBaseComponent {
    public ChatMessage(String key) {
    }
}
