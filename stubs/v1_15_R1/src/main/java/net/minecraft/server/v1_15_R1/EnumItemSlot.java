// Stand-in for net.minecraft 1.15.2 (compile only): an equipment slot.
package net.minecraft.server.v1_15_R1;

/**
 * No constants here, unlike Minecraft's hand and armour slots.
 */
public enum EnumItemSlot {
}
