package ia.util;

import org.bukkit.inventory.EquipmentSlot;

/** The slots an attribute modifier applies in, by their Minecraft name. */
public enum ArmorSlot {
    HEAD("head", EquipmentSlot.HEAD, 1L),
    CHEST("chest", EquipmentSlot.CHEST, 2L),
    LEGS("legs", EquipmentSlot.LEGS, 3L),
    FEET("feet", EquipmentSlot.FEET, 4L),
    MAINHAND("mainhand", EquipmentSlot.HAND, 5L),
    OFFHAND("offhand", EquipmentSlot.OFF_HAND, 6L);

    /** The name in attribute modifiers ("Slot" tag, item configs). */
    public final String name;
    private final EquipmentSlot equipmentSlot;
    private final long uuidBits;

    ArmorSlot(String name, EquipmentSlot equipmentSlot, long uuidBits) {
        this.name = name;
        this.equipmentSlot = equipmentSlot;
        this.uuidBits = uuidBits;
    }

    /** The bits of the UUID of a modifier in this slot (legacy UUIDLeast/UUIDMost tags): one per slot, so they don't clash. */
    public long getUuidBits() {
        return uuidBits;
    }

    /** The slot of a name (any case), or null. */
    public static ArmorSlot fromName(String name) {
        for (ArmorSlot slot : values()) {
            if (slot.name.equalsIgnoreCase(name)) {
                return slot;
            }
        }
        return null;
    }

    public static EquipmentSlot toEquipmentSlot(String name) {
        ArmorSlot slot = fromName(name);
        return slot == null ? null : slot.equipmentSlot;
    }
}
