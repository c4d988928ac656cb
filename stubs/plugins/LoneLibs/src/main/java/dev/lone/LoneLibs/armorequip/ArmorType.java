// Stand-in for LoneLibs' armour-equip library: the armour slot a piece goes to.
package dev.lone.LoneLibs.armorequip;

public enum ArmorType {
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS
}
