// Stand-in for net.minecraft 1.20.2 (compile only): a chat component.
package net.minecraft.network.chat;

public interface IChatBaseComponent {
}
