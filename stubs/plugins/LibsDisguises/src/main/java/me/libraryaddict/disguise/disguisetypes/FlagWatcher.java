// Stand-in for the LibsDisguises plug-in: the looks (metadata, equipment) of a disguise.
package me.libraryaddict.disguise.disguisetypes;

import org.bukkit.inventory.ItemStack;

public class FlagWatcher {
    private ItemStack helmet;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }
}
