// Stand-in for net.minecraft 1.16.5 (compile only): a kind of item.
package net.minecraft.server.v1_16_R3;

public class Item {
    /**
     * Gives 0 for every item in this stub, unlike the server's registry id.
     */
    public static int getId(Item item) {
        return 0;
    }

    public String getOrCreateDescriptionId() {
        return null;
    }

    public ItemStack createItemStack() {
        return null;
    }
}
