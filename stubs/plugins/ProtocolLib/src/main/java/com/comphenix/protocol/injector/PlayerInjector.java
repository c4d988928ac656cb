// Stand-in for the ProtocolLib plug-in: puts ProtocolLib's handler in a player's netty channel, so the packets
// the server sends the player pass through the packet listeners (which may change or cancel them).
package com.comphenix.protocol.injector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import com.google.common.collect.MapMaker;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import org.bukkit.entity.Player;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public final class PlayerInjector {
    public static final String HANDLER = "protocol_lib_outbound";
    private static final Map<Player, Channel> CHANNELS = new MapMaker().weakKeys().makeMap();

    private PlayerInjector() {
    }

    /** Adds the handlers (sent and received packets) to the player's channel; does nothing for a player without one. */
    public static void inject(Player player) {
        Channel channel = channelOf(player);
        if (channel == null || channel.pipeline().get(HANDLER) != null) {
            return;
        }
        channel.pipeline().addLast(HANDLER, new ChannelOutboundHandlerAdapter() {
            @Override
            public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
                if (msg instanceof ByteBuf) {
                    ctx.write(msg, promise);
                    return;
                }
                PacketContainer packet = msg instanceof PacketContainer container ? container
                        : new PacketContainer(PacketType.fromClass(msg.getClass()), msg);
                PacketEvent event = ProtocolLibrary.getProtocolManager().fireSending(player, packet);
                if (event.isCancelled()) {
                    promise.setSuccess();
                    return;
                }
                ctx.write(event.getPacket().getHandle(), promise);
            }
        });
        channel.pipeline().addFirst(HANDLER + "_inbound", new ChannelInboundHandlerAdapter() {
            @Override
            public void channelRead(ChannelHandlerContext ctx, Object msg) {
                PacketContainer packet = new PacketContainer(PacketType.fromClass(msg.getClass()), msg);
                if (!ProtocolLibrary.getProtocolManager().fireReceiving(player, packet).isCancelled()) {
                    ctx.fireChannelRead(msg);
                }
            }
        });
    }

    /** The netty channel of the player's connection (found in the server's player object), or null. */
    public static Channel channelOf(Player player) {
        Channel channel = CHANNELS.get(player);
        if (channel == null) {
            try {
                channel = find(player.getClass().getMethod("getHandle").invoke(player), 3);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
            if (channel != null) {
                CHANNELS.put(player, channel);
            }
        }
        return channel;
    }

    private static Channel find(Object object, int depth) throws IllegalAccessException {
        if (object == null || depth < 0) {
            return null;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive() || !field.trySetAccessible()) {
                    continue;
                }
                if (Channel.class.isAssignableFrom(field.getType())) {
                    return (Channel) field.get(object);
                }
                if (field.getType().getName().startsWith("net.minecraft.") && !field.getType().getName().startsWith("net.minecraft.world.")) {
                    Channel found = find(field.get(object), depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
