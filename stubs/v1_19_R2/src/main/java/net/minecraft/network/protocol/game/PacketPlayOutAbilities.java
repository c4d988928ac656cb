// Stand-in for net.minecraft 1.19.3 (compile only): the player abilities packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.PlayerAbilities;

public class PacketPlayOutAbilities implements Packet<Object> {
    public PacketPlayOutAbilities(PlayerAbilities abilities) {
    }
}
