// Stand-in for the Skript plug-in: an item type as written in a script (one or more items).
package ch.njol.skript.aliases;

import org.bukkit.inventory.ItemStack;

public class ItemType {
    public ItemStack getRandom() {
        return null;
    }
}
