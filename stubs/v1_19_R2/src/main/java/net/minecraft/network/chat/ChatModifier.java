// Stand-in for net.minecraft 1.19.3 (compile only): the style of a chat component.
package net.minecraft.network.chat;

public class ChatModifier {
    public static ChatModifier a;

    public ChatModifier a(int styles) {
        return null;
    }
}
