package ia.util;

import org.bukkit.inventory.ItemStack;

/** One bone of a custom entity model: the item that draws it, where it sits and what it hangs from. */
public class ModelPart {
    private final String id;
    public final BodyPart bodyPart;
    /** Id of the bone this one hangs from, null for a root bone. */
    final String parent;
    final ItemStack item;
    /** Pivot of the bone relative to the model's origin, in blocks (model facing south). */
    final double x;
    final double y;
    final double z;

    public ModelPart(String id, BodyPart bodyPart, String parent, ItemStack item, double x, double y, double z) {
        this.id = id.toLowerCase();
        this.bodyPart = bodyPart;
        this.parent = parent == null ? null : parent.toLowerCase();
        this.item = item;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public String getId() {
        return this.id;
    }
}
