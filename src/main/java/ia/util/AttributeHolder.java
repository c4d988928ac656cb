package ia.util;

/** The attributes settings of a custom item: the slot they apply in. */
public class AttributeHolder {
    public final AttributeSlot slot;

    public AttributeHolder(AttributeSlot slot) {
        this.slot = slot;
    }
}
