package ia.nms.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import ia.util.PacketSender;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * A server packet of one type, filled in through the typed setters of a subclass and sent to players.
 */
public abstract class EquipmentPacket {
    protected final PacketContainer handle;

    protected EquipmentPacket(PacketContainer handle, PacketType type) {
        if (handle == null) {
            throw new IllegalArgumentException("Packet handle cannot be null.");
        }
        if (!type.equals(handle.getType())) {
            throw new IllegalArgumentException(handle.getType() + " is not a packet of type " + type);
        }
        this.handle = handle;
    }

    public PacketContainer getHandle() {
        return handle;
    }

    public void send(Player player) {
        PacketSender.sendPacket(player, handle);
    }

    public void sendTo(Player player) {
        send(player);
    }

    /**
     * Sends the packet to every online player.
     */
    public void clear() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            send(player);
        }
    }
}
