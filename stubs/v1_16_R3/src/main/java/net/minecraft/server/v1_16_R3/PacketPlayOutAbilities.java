// Stand-in for net.minecraft 1.16.5 (compile only): the player abilities packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutAbilities implements Packet<Object> {
    public PacketPlayOutAbilities(PlayerAbilities abilities) {
    }
}
