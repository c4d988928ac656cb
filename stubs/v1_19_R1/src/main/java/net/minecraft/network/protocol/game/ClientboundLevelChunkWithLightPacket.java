// Stand-in for net.minecraft 1.19.2: a chunk (its blocks and biomes) sent to the client.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.lighting.LightEngine;

public class ClientboundLevelChunkWithLightPacket implements Packet<Object> {
    private final int x;
    private final int z;

    public ClientboundLevelChunkWithLightPacket(Chunk chunk, LightEngine light, BitSet skyLight, BitSet blockLight, boolean trustEdges) {
        this.x = chunk.getX();
        this.z = chunk.getZ();
    }
}
