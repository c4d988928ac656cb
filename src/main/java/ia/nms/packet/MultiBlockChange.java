package ia.nms.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedBlockData;

import ia.util.PacketSender;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Client-side block changes for a list of players, sent as one multi block change packet per chunk section
 * (the 1.16.2+ packet: section position, packed positions inside it, block states).
 */
public class MultiBlockChange {
    private final List<Player> players;
    private final Map<Long, Section> sections = new LinkedHashMap<>();

    public MultiBlockChange(List players) {
        this.players = players;
    }

    public void addBlock(Vector position, WrappedBlockData data) {
        int x = (int) Math.floor(position.getX());
        int y = (int) Math.floor(position.getY());
        int z = (int) Math.floor(position.getZ());
        long key = ((long) (x >> 4) & 0x3FFFFFL) << 42 | ((long) (z >> 4) & 0x3FFFFFL) << 20 | ((long) (y >> 4) & 0xFFFFFL);
        Section section = sections.computeIfAbsent(key, k -> new Section(new BlockPosition(x >> 4, y >> 4, z >> 4)));
        section.positions.add((short) ((x & 15) << 8 | (z & 15) << 4 | (y & 15)));
        section.blocks.add(data);
    }

    public void send() {
        for (Section section : sections.values()) {
            short[] positions = new short[section.positions.size()];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = section.positions.get(i);
            }

            PacketContainer packet = new PacketContainer(PacketType.Play.Server.MULTI_BLOCK_CHANGE);
            packet.getSectionPositions().write(0, section.position);
            packet.getShortArrays().write(0, positions);
            packet.getBlockDataArrays().write(0, section.blocks.toArray(new WrappedBlockData[0]));
            for (Player player : players) {
                PacketSender.sendPacket(player, packet);
            }
        }
    }

    private static final class Section {
        final BlockPosition position;
        final List<Short> positions = new ArrayList<>();
        final List<WrappedBlockData> blocks = new ArrayList<>();

        Section(BlockPosition position) {
            this.position = position;
        }
    }
}
