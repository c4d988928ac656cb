// Stand-in for net.minecraft 1.19.3 (compile only): a chat component.
package net.minecraft.network.chat;

public interface IChatBaseComponent {
    default String getString() {
        return null;
    }
}
