/*
 * Implements PacketHook for this server version by casting generic Object arguments to its
 * internal packet, serializer and entity classes. Raw serialized buffers bypass packet encoding:
 * they are written at the per-player cached "encoder" context, batched through WriteBatcher when
 * Config.batchWrites is set. Built packets are sent through the player connection or broadcast to
 * an entity's trackers. forgetPlayer clears both the interface-level state and any batched
 * writers.
 */
package ia.nms.network.impl;

import ia.nms.network.PacketHook;
import ia.util.Config;
import ia.util.WriteBatcher;

import io.netty.channel.ChannelHandlerContext;

import java.util.Iterator;

import net.minecraft.server.v1_16_R3.ChunkProviderServer;
import net.minecraft.server.v1_16_R3.Entity;
import net.minecraft.server.v1_16_R3.Packet;
import net.minecraft.server.v1_16_R3.PacketDataSerializer;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_16_R3.PlayerChunkMap;
import net.minecraft.server.v1_16_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_16_R3 implements PacketHook {
    public void sendSerialized(Player player, PacketDataSerializer serializer) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        if (connection.networkManager != null && connection.networkManager.isConnected()) {
            ChannelHandlerContext context;
            // Only the first call per player searches the pipeline, and a null result is stored
            // and reused as well.
            if (!this.contextCache.containsKey(player)) {
                context = connection.networkManager.channel.pipeline().context("encoder");
                this.contextCache.put(player, context);
            } else {
                context = (ChannelHandlerContext)this.contextCache.get(player);
            }

            if (context != null) {
                // When batching, WriteBatcher decides when the buffer is flushed, and this call
                // returns without flushing.
                if (Config.batchWrites) {
                    WriteBatcher.enqueue(context, serializer);
                } else {
                    // Without batching, each buffer costs its own flush.
                    context.writeAndFlush(serializer);
                }
            }

        }
    }

    @Override
    public void forgetPlayer(Player player) {
        PacketHook.super.forgetPlayer(player);
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        if (connection.networkManager != null && connection.networkManager.isConnected()) {
            // Every handler in the pipeline is visited, not only the encoder, so a writer held for
            // any context is cleared.
            Iterator iterator = connection.networkManager.channel.pipeline().names().iterator();

            while(iterator.hasNext()) {
                String name = (String)iterator.next();
                WriteBatcher.clearWriter(connection.networkManager.channel.pipeline().context(name));
            }

        }
    }

    public void sendDirect(Player player, Packet<?> packet) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().playerConnection;
        // Unlike the serialized path, this one checks the connection for null before sending.
        if (connection != null) {
            connection.sendPacket(packet);
        }

    }

    public Packet createDestroyPacket(int id) {
        return new PacketPlayOutEntityDestroy(new int[]{id});
    }

    public void broadcastToTrackers(Entity entity, Packet<?> packet) {
        PlayerChunkMap pcm = ((ChunkProviderServer)entity.getWorld().getChunkProvider()).playerChunkMap;
        // A missing tracker means no one receives the packet.
        PlayerChunkMap.EntityTracker tracker = (PlayerChunkMap.EntityTracker)pcm.trackedEntities.get(entity.getId());
        if (tracker != null) {
            // The entity itself is included in the broadcast.
            tracker.broadcastIncludingSelf(packet);
        }
    }

    @Override
    public void broadcast(Object entity, Object packet) {
        this.broadcastToTrackers((Entity)entity, (Packet)packet);
    }

    @Override
    public Object createEntityDestroy(int id) {
        // The returned Object is the version's destroy packet, ready for sendPacket or broadcast.
        return this.createDestroyPacket(id);
    }

    @Override
    public void sendPacket(Player player, Object packet) {
        this.sendDirect(player, (Packet)packet);
    }

    @Override
    public void writePacket(Player player, Object writer) {
        this.sendSerialized(player, (PacketDataSerializer)writer);
    }
}
