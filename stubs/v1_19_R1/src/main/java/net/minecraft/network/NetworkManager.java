// Stand-in for net.minecraft 1.19.2 (Connection): a player's connection, a netty channel whose far end is the
// client. What reaches the client end is recorded; plug-ins such as ProtocolLib add handlers to the pipeline.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.util.AttributeKey;
import io.netty.util.ReferenceCountUtil;
import net.minecraft.network.protocol.Packet;

public class NetworkManager {
    /** How many of the last packets are kept. */
    private static final int KEPT = 1000;

    public static final AttributeKey<EnumProtocol> e = AttributeKey.valueOf("minecraft:protocol");

    public final Channel m;
    private final List<Object> received = Collections.synchronizedList(new ArrayList<>());

    /** client: told of each packet that reaches the client (a packet object, or the bytes of a raw write). */
    public NetworkManager(Consumer<Object> client) {
        EmbeddedChannel channel = new EmbeddedChannel();
        channel.pipeline().addLast("client", new ChannelOutboundHandlerAdapter() {
            @Override
            public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) {
                Object packet = msg;
                if (msg instanceof ByteBuf buffer) {
                    packet = ByteBufUtil.getBytes(buffer);
                    ReferenceCountUtil.release(buffer);
                }
                synchronized (received) {
                    received.add(packet);
                    if (received.size() > KEPT) {
                        received.remove(0);
                    }
                }
                client.accept(packet);
                promise.setSuccess();
            }
        });
        channel.pipeline().addLast("encoder", new ChannelOutboundHandlerAdapter());
        this.m = channel;
    }

    /** Whether the connection is open. */
    public boolean h() {
        return m.isOpen();
    }

    /** Sends a packet down the channel. */
    public void a(Packet<?> packet) {
        synchronized (m) {
            m.writeAndFlush(packet);
        }
    }

    /** The last packets that reached the client, oldest first. */
    public List<Object> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void close() {
        m.close();
    }
}
