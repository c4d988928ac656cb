// Stand-in for net.minecraft 1.19.3 (compile only): the signature of a chat message.
package net.minecraft.network.chat;

public class MessageSignature {
}
