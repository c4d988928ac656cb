// Stand-in for net.minecraft 1.16.5 (compile only): the title packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutTitle implements Packet<Object> {
    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
    }

    public enum EnumTitleAction {
        ACTIONBAR
    }
}
