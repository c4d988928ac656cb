// Stand-in for net.minecraft 1.15.2 (compile only): the title packet.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutTitle implements Packet<Object> {
    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
    }

    public enum EnumTitleAction {
        /**
         * Only ACTIONBAR here; Minecraft also has TITLE, SUBTITLE, TIMES, CLEAR and RESET.
         */
        ACTIONBAR
    }
}
