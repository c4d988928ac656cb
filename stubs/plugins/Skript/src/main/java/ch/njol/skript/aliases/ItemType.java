// Stand-in for the Skript plug-in: an item type as written in a script (one or more items).
package ch.njol.skript.aliases;

import org.bukkit.inventory.ItemStack;

public class ItemType {
    private final ItemStack item;

    /** The type a script names by this item (Skript's parser makes it from the script's words). */
    public ItemType(ItemStack item) {
        this.item = item;
    }

    public ItemStack getRandom() {
        return item == null ? null : item.clone();
    }
}
