// Stand-in for net.minecraft 1.15.2 (compile only): a chat component.
package net.minecraft.server.v1_15_R1;

public interface IChatBaseComponent {
}
