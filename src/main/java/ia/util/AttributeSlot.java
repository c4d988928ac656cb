package ia.util;

/** Where an item's attributes apply: the slot the item must be in. */
public enum AttributeSlot {
    HEAD,
    CHEST,
    LEGS,
    FEET,
    MAINHAND,
    OFFHAND
}
