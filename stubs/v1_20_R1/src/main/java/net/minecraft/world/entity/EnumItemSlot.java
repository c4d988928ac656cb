// Stand-in for net.minecraft 1.20.1 (compile only): an equipment slot.
package net.minecraft.world.entity;

/**
 * No constants here, while the game defines one per equipment slot.
 */
public enum EnumItemSlot {
    ;

    public static EnumItemSlot a(String name) {
        return null;
    }
}
