// Stand-in for net.minecraft 1.20.1 (compile only): the packet of a player's abilities.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.PlayerAbilities;

public class PacketPlayOutAbilities implements Packet {
    public PacketPlayOutAbilities(PlayerAbilities abilities) {
    }
}
