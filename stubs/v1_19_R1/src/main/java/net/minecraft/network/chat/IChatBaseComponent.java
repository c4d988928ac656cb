// Stand-in for net.minecraft 1.19.2 (Component): a chat text.
package net.minecraft.network.chat;

public interface IChatBaseComponent {
    default String getString() {
        return "";
    }
}
