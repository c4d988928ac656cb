// Stand-in for net.minecraft 1.16.5 (compile only): a chat component.
package net.minecraft.server.v1_16_R3;

public interface IChatBaseComponent {
}
