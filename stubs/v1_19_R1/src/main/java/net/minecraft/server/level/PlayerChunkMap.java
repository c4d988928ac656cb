// Stand-in for net.minecraft 1.19.2 (ChunkMap): sends an entity's packets to the players who see it.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PlayerChunkMap {
    /** How far players see entities, in blocks. */
    public static final double TRACKING_RANGE = 64;

    private final WorldServer level;

    public PlayerChunkMap(WorldServer level) {
        this.level = level;
    }

    /** Sends the packet to the players who see the entity, the entity itself aside. */
    public void a(Entity entity, Packet<?> packet) {
        for (Entity other : level.getEntities()) {
            // One range for all entities here; the game's range depends on entity type.
            if (other instanceof EntityPlayer player && player != entity && player.b != null
                    && player.cY().distanceTo(entity.cY()) <= TRACKING_RANGE) {
                player.b.a(packet);
            }
        }
    }
}
