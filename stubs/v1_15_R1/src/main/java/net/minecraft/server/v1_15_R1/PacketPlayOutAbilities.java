// Stand-in for net.minecraft 1.15.2 (compile only): the player abilities packet.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutAbilities implements Packet<Object> {
    public PacketPlayOutAbilities(PlayerAbilities abilities) {
    }
}
