/*
 * Sends packets to players on the v1_18_R2 classes. writePacket sends a serialized buffer from the
 * cached "encoder" context, either now or through WriteBatcher. sendPacket pushes a packet object
 * through the cached channel pipeline. broadcast passes the packet on through the chunk provider
 * and also sends it to the entity if that entity is a connected player. forgetPlayer clears both
 * caches and each pipeline handler's batched writer.
 */
package ia.nms.network.impl;

import ia.nms.network.PacketHook;
import ia.util.Config;
import ia.util.WriteBatcher;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;

import java.util.Iterator;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.entity.Entity;

import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class v1_18_R2 implements PacketHook {
    /**
     * Runs only if a is non-null and a.h() returns true; on a miss, including a stored null, the
     * encoder's context is looked up and cached.
     */
    public void sendSerialized(Player player, PacketDataSerializer serializer) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().b;
        if (connection.a != null && connection.a.h()) {
            ChannelHandlerContext context = (ChannelHandlerContext)this.contextCache.get(player);
            if (context == null) {
                context = connection.a.m.pipeline().context("encoder");
                this.contextCache.put(player, context);
            }

            // Netty gives a null context when no "encoder" handler exists, and nothing is written
            // then.
            if (context != null) {
                if (Config.batchWrites) {
                    WriteBatcher.enqueue(context, serializer);
                } else {
                    context.writeAndFlush(serializer);
                }
            }

        }
    }

    /**
     * The super call drops both cache entries before the pipeline walk, which also needs a
     * non-null a with h() true.
     */
    @Override
    public void forgetPlayer(Player player) {
        PacketHook.super.forgetPlayer(player);
        PlayerConnection connection = ((CraftPlayer)player).getHandle().b;
        if (connection.a != null && connection.a.h()) {
            Iterator iterator = connection.a.m.pipeline().names().iterator();

            while(iterator.hasNext()) {
                String name = (String)iterator.next();
                WriteBatcher.clearWriter(connection.a.m.pipeline().context(name));
            }

        }
    }

    /**
     * A disconnected connection drops the packet. A whole-pipeline write starts at the tail, so
     * the packet object passes through the encoder handler, where writePacket's buffer does not.
     */
    public void sendDirect(Player player, Packet<?> packet) {
        PlayerConnection connection = ((CraftPlayer)player).getHandle().b;
        if (!connection.isDisconnected()) {
            ChannelPipeline pipeline;
            // Once stored, the pipeline is reused until forgetPlayer, since the check is
            // containsKey.
            if (!this.pipelineCache.containsKey(player)) {
                pipeline = connection.a.m.pipeline();
                this.pipelineCache.put(player, pipeline);
            } else {
                pipeline = (ChannelPipeline)this.pipelineCache.get(player);
            }

            if (pipeline != null) {
                pipeline.writeAndFlush(packet);
            }

        }
    }

    public Packet createDestroyPacket(int id) {
        return new PacketPlayOutEntityDestroy(new int[]{id});
    }

    public void broadcastToTrackers(Entity entity, Packet<?> packet) {
        ((ChunkProviderServer)entity.W().K()).a.a(entity, packet);
        // A player entity also receives the packet directly, unless its field b reports
        // disconnected.
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer)entity;
            if (!player.b.isDisconnected()) {
                player.b.a(packet);
            }
        }

    }

    @Override
    public void broadcast(Object entity, Object packet) {
        this.broadcastToTrackers((Entity)entity, (Packet)packet);
    }

    @Override
    public Object createEntityDestroy(int id) {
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
