// Stand-in for net.minecraft 1.19.2 (EquipmentSlot): the slots an entity holds and wears items in.
package net.minecraft.world.entity;

public enum EnumItemSlot {
    a("mainhand"),
    b("offhand"),
    c("feet"),
    d("legs"),
    e("chest"),
    f("head");

    private final String name;

    EnumItemSlot(String name) {
        this.name = name;
    }

    /** The slot of the name. */
    public static EnumItemSlot a(String name) {
        for (EnumItemSlot slot : values()) {
            if (slot.name.equals(name)) {
                return slot;
            }
        }
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }

    @Override
    public String toString() {
        return name;
    }
}
