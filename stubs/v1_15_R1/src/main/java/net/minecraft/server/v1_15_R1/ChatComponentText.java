// Stand-in for net.minecraft 1.15.2 (compile only): a plain text chat component.
package net.minecraft.server.v1_15_R1;

public class ChatComponentText implements IChatBaseComponent {
    public ChatComponentText(String text) {
    }
}
