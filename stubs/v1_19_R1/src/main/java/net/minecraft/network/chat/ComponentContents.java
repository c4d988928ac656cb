// Stand-in for net.minecraft 1.19.2: what a chat text holds (a literal text, a translation key).
package net.minecraft.network.chat;

public interface ComponentContents {
}
