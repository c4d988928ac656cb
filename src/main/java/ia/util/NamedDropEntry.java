package ia.util;

import org.bukkit.inventory.ItemStack;

/** A drop entry that can be looked up by name. */
public class NamedDropEntry extends DropEntry {
    public final String name;

    /**
     * Only the name is kept here; the drop data goes to DropEntry.
     */
    public NamedDropEntry(String name, ItemStack item, double chance, int minAmount, int maxAmount, ItemStack requiredTool) {
        super(item, chance, minAmount, maxAmount, requiredTool);
        this.name = name;
    }
}
