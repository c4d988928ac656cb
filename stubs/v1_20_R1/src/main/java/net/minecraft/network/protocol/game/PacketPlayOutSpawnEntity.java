// Stand-in for net.minecraft 1.20.1 (compile only): the packet spawning an entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/**
 * The constructor reads nothing from the entity here, while the game copies its id, position and
 * motion.
 */
public class PacketPlayOutSpawnEntity implements Packet {
    public PacketPlayOutSpawnEntity(Entity entity) {
    }
}
