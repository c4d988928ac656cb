// Stand-in for net.minecraft 1.16.5 (compile only): a plain text chat component.
package net.minecraft.server.v1_16_R3;

public class ChatComponentText implements IChatBaseComponent {
    public ChatComponentText(String text) {
    }
}
