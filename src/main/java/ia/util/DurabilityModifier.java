package ia.util;

/** How much a crafting ingredient is damaged (or repaired) by a craft instead of being used up. */
public class DurabilityModifier {
    // true when the ingredient is a custom item, matched by item; otherwise it is matched by material
    public final boolean customItem;
    public final CustomItemBase item;
    public final int amount;

    public DurabilityModifier(CustomItemBase item, int amount) {
        this.customItem = item != null;
        this.item = item;
        this.amount = amount;
    }
}
