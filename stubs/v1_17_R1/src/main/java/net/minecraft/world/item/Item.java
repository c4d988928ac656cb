// Stand-in for net.minecraft 1.17.1 (compile only): an item type.
package net.minecraft.world.item;

import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.item.context.BlockActionContext;

public class Item {
    /**
     * Gives 0 for every item here, unlike Minecraft, which gives the item's registry id.
     */
    public static int getId(Item item) {
        return 0;
    }

    public String getName() {
        return null;
    }

    public ItemStack createItemStack() {
        return null;
    }

    public EnumInteractionResult a(BlockActionContext context) {
        return null;
    }
}
