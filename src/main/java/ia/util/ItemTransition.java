/*
 * Records one change from an old custom item to a new one for a human entity, along with two
 * action types. The constructor builds an ItemStack for each side with toItemStack, and leaves
 * that stack null when its side is null.
 */
package ia.util;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

class ItemTransition
{
    public final HumanEntity player;
    public final ItemEventType action;
    public final ItemEventType otherAction;
    public final CustomItemStack oldItem;
    public final ItemStack oldStack;
    public final CustomItemStack newItem;
    public final ItemStack newStack;

    public ItemTransition(HumanEntity player, ItemEventType action, ItemEventType otherAction, CustomItemStack oldItem, CustomItemStack newItem)
    {
        this.player = player;
        this.action = action;
        this.otherAction = otherAction;
        this.oldItem = oldItem;
        // A null old or new item yields a null stack, not an exception.
        this.oldStack = oldItem != null ? oldItem.toItemStack() : null;
        this.newItem = newItem;
        this.newStack = newItem != null ? newItem.toItemStack() : null;
    }
}
