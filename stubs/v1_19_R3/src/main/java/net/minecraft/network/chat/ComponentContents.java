// Stand-in for net.minecraft 1.19.4 (compile only): the contents of a chat component (name chosen here; the code never names it).
package net.minecraft.network.chat;

public interface ComponentContents {
}
