/*
 * The same slot packet, but the slot is read and written at integer index 2, not 1.
 */
package ia.nms.packet;

public class SetSlotExtendedPacket extends SetSlotPacket {
	@Override
	public int getSlot() {
		return (int)handle.getIntegers().read(2);
	}

	@Override
	public void setSlot(int value) {
		handle.getIntegers().write(2, value);
	}
}
