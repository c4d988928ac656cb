package ia.nms.packet;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.inventory.ItemStack;

/**
 * Wrapper for the server SET_SLOT packet: window ID is integer 0, slot is integer 1, and the item
 * is item field 0.
 */
public class SetSlotPacket extends EquipmentPacket {
	public static final PacketType TYPE = PacketType.Play.Server.SET_SLOT;

	public SetSlotPacket() {
		super(new PacketContainer(TYPE), TYPE);
		// Fills every field with defaults, so a new packet has no unset values before the setters
		// run.
		handle.getModifier().writeDefaults();
	}

	public SetSlotPacket(PacketContainer packet) {
		super(packet, TYPE);
	}

	/**
	 * The ID of the window which is being updated.
	 *
	 * @return The current Window ID
	 */
	public int getWindowId() {
		return handle.getIntegers().read(0);
	}

	/**
	 * Set Window ID.
	 *
	 * @param value - new value.
	 */
	public void setWindowId(int value) {
		handle.getIntegers().write(0, value);
	}

	/**
	 * Retrieve Slot.
	 * <p>
	 * Notes: the slot that should be updated
	 *
	 * @return The current Slot
	 */
	public int getSlot() {
		// Subclasses may read the slot from a different integer index.
		return handle.getIntegers().read(1);
	}

	/**
	 * Set Slot.
	 *
	 * @param value - new value.
	 */
	public void setSlot(int value) {
		handle.getIntegers().write(1, value);
	}

	/**
	 * Retrieve Item.
	 * <p>
	 * Notes: the item to be filled into the slot
	 *
	 * @return The current Item
	 */
	public ItemStack getItem() {
		return handle.getItemModifier().read(0);
	}

	/**
	 * Set Item.
	 *
	 * @param value - new value.
	 */
	public void setItem(ItemStack value) {
		handle.getItemModifier().write(0, value);
	}
}
