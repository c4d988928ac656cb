package ia.util;

import org.bukkit.inventory.ItemStack;

/** The outcome of an item action: whether it did its work, and the item it leaves behind (null if unchanged). */
public class ActionResult {
    public final boolean success;
    public final ItemStack value;

    private ActionResult(boolean success, ItemStack value) {
        this.success = success;
        this.value = value;
    }

    public static ActionResult success() {
        return new ActionResult(true, null);
    }

    public static ActionResult success(ItemStack value) {
        return new ActionResult(true, value);
    }

    public static ActionResult fail() {
        return new ActionResult(false, null);
    }

    public static ActionResult fail(ItemStack value) {
        return new ActionResult(false, value);
    }
}
