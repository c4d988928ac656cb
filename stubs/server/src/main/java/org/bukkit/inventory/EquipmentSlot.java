// Stand-in for the server API (Bukkit): the slots a living entity wears or holds items in.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
