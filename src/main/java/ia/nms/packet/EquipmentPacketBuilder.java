package ia.nms.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The equipment packet of an entity (1.16+: one packet carries a list of slot and item pairs), one subclass
 * per server version.
 */
public abstract class EquipmentPacketBuilder extends EquipmentPacket {
    public static final PacketType TYPE = PacketType.Play.Server.ENTITY_EQUIPMENT;

    protected EquipmentPacketBuilder() {
        super(new PacketContainer(TYPE), TYPE);
        handle.getModifier().writeDefaults();
    }

    public void setEntityId(int entityId) {
        handle.getIntegers().write(0, entityId);
    }

    /**
     * Sends the packet to every online player but the entity it is about: the others see its equipment change.
     */
    @Override
    public void clear() {
        Integer entityId = handle.getIntegers().readSafely(0);
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (entityId == null || player.getEntityId() != entityId) {
                send(player);
            }
        }
    }
}
