// Stand-in for net.minecraft 1.19.4 (compile only): a chat component.
package net.minecraft.network.chat;

public interface IChatBaseComponent {
}
