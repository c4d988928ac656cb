/*
 * Immutable pair of an ActionResult and an ItemStack, returned by PlayerInteraction.interact.
 */
package ia.nms.equipment;

import org.bukkit.inventory.ItemStack;

public class ItemResult {
    public final ActionResult result;
    public final ItemStack stack;
    public ItemResult(ActionResult a, ItemStack i) {
        result = a;
        stack = i;
    }
}
