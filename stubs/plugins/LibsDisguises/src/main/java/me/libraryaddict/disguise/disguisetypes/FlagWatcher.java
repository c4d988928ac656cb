// Stand-in for the LibsDisguises plug-in: the looks (metadata, equipment) of a disguise.
package me.libraryaddict.disguise.disguisetypes;

import org.bukkit.inventory.ItemStack;

public class FlagWatcher implements Cloneable {
    private ItemStack helmet;

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    @Override
    public FlagWatcher clone() {
        try {
            FlagWatcher copy = (FlagWatcher) super.clone();
            copy.helmet = helmet == null ? null : helmet.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
