package ia.nms.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Wrapper for the server MOUNT packet: one vehicle entity ID at integer 0 and a passenger ID array
 * at integer-array 0.
 */
public class MountPacket extends EquipmentPacket {
	public static final PacketType TYPE = PacketType.Play.Server.MOUNT;

	public MountPacket() {
		super(new PacketContainer(TYPE), TYPE);
		// Fills every field with defaults, so a new packet has no unset values before the setters
		// run.
		handle.getModifier().writeDefaults();
	}

	public MountPacket(PacketContainer packet) {
		super(packet, TYPE);
	}

	/**
	 * Retrieve Entity ID.
	 * <p>
	 * Notes: entity's ID
	 *
	 * @return The current Entity ID
	 */
	public int getEntityId2() {
		return handle.getIntegers().read(0);
	}

	/**
	 * Retrieve Entity.
	 * <p>
	 * Notes: entity's ID
	 *
	 * @param world - the current world of the entity.
	 * @return The current Entity
	 */
	public Entity getEntity(World world) {
		return handle.getEntityModifier(world).read(0);
	}

	/**
	 * Retrieve Entity.
	 * <p>
	 * Notes: entity's ID
	 *
	 * @param event - the packet event.
	 * @return The current Entity
	 */
	public Entity getEntity(PacketEvent event) {
		return getEntity(event.getPlayer().getWorld());
	}

	/**
	 * Set Entity ID.
	 *
	 * @param value - new value.
	 */
	public void setEntityId(int value) {
		handle.getIntegers().write(0, value);
	}

	/**
	 * Retrieve passenger's Entity IDs.
	 *
	 * @return The passenger's Entity IDs.
	 */
	public int[] getEntityIds() {
		return handle.getIntegerArrays().read(0);
	}

	/**
	 * Set passenger's Entity IDs.
	 *
	 * @param value - new passenger's Entity IDs.
	 */
	public void setEntityIds(int[] value) {
		handle.getIntegerArrays().write(0, value);
	}

	/**
	 * Retrieve passenger's Entities.
	 * <p>
	 * Notes: entity's IDs
	 *
	 * @param event - the packet event.
	 * @return The current passenger's Entities
	 */
	public List getEntities(PacketEvent event) {
		return getEntities(event.getPlayer().getWorld());
	}

	/**
	 * Retrieve passenger's Entities.
	 * <p>
	 * Notes: entity's IDs
	 *
	 * @param world - the current world of the entity.
	 * @return The current passenger's Entities
	 */
	public List getEntities(World world) {
		// IDs with no entity in the given world are skipped, so the list can be shorter than the
		// ID array. Order is kept.
		int[] ids = getEntityIds();
		List list = new ArrayList();
		ProtocolManager manager = ProtocolLibrary.getProtocolManager();
		for (int id : ids) {
			Entity entity = manager.getEntityFromID(world, id);
			if (entity != null) {
				list.add(entity);
			}
		}
		return list;
	}

	/**
	 * Set passenger's Entities.
	 *
	 * @param entities - list of passenger's entities
	 */
	public void setEntities(List entities) {
		// Replaces the whole passenger array. An empty list sends no passengers. Every element
		// must be an Entity, or the cast throws.
		int[] ids = new int[entities.size()];
		for (int i = 0; i < entities.size(); i++) {
			ids[i] = ((Entity)entities.get(i)).getEntityId();
		}
		setEntityIds(ids);
	}
}
