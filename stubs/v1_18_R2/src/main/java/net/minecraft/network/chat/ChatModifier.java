// Stand-in for net.minecraft 1.18.2 (compile only): a chat component's style.
package net.minecraft.network.chat;

public class ChatModifier {
    public static ChatModifier a;

    public ChatModifier a(int format) {
        return this;
    }
}
