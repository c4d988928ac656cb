// Stand-in for net.minecraft 1.15.2 (compile only): a stack of items.
package net.minecraft.server.v1_15_R1;

public class ItemStack {
    public ItemStack(Item item) {
    }

    public ItemStack(Item item, int count) {
    }

    /**
     * Gives null here, not the item the stack was made with.
     */
    public Item getItem() {
        return null;
    }

    public NBTTagCompound getTag() {
        return null;
    }
}
