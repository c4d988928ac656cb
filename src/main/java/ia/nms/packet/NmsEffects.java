package ia.nms.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.utility.MinecraftReflection;
import com.comphenix.protocol.wrappers.MinecraftKey;

import ia.util.PacketSender;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Client-side debug visuals.
 */
public final class NmsEffects {
    private NmsEffects() {
    }

    /**
     * Shows the player a coloured box with a label on a block, through the vanilla game test marker debug
     * channel.
     *
     * @param color    ARGB colour of the box (the alpha sets its opacity)
     * @param duration how long the client shows it, in milliseconds
     * @param text     label shown above the box
     */
    public static void highlight(Player player, Location location, int color, int duration, String text) {
        ByteBuf buffer = Unpooled.buffer();
        long x = location.getBlockX();
        long y = location.getBlockY();
        long z = location.getBlockZ();
        buffer.writeLong((x & 0x3FFFFFFL) << 38 | (z & 0x3FFFFFFL) << 12 | (y & 0xFFFL));
        buffer.writeInt(color);
        writeString(buffer, text);
        buffer.writeInt(duration);

        PacketContainer packet = new PacketContainer(PacketType.Play.Server.CUSTOM_PAYLOAD);
        packet.getMinecraftKeys().write(0, new MinecraftKey("minecraft", "debug/game_test_add_marker"));
        packet.getModifier().write(1, MinecraftReflection.getPacketDataSerializer(buffer));
        PacketSender.sendPacket(player, packet);
    }

    private static void writeString(ByteBuf buffer, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            buffer.writeByte((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        buffer.writeByte(length);
        buffer.writeBytes(bytes);
    }
}
