// Stand-in for net.minecraft 1.19.2 (Style): the style of a chat text.
package net.minecraft.network.chat;

public class ChatModifier {
    public static final ChatModifier a = new ChatModifier(0);

    private final int value;

    private ChatModifier(int value) {
        this.value = value;
    }

    public ChatModifier a(int value) {
        return new ChatModifier(value);
    }
}
