// Stand-in for net.minecraft 1.18.2 (compile only): an item type.
package net.minecraft.world.item;

import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.item.context.BlockActionContext;

public class Item {
    public static int a(Item item) {
        return 0;
    }

    public String a() {
        return null;
    }

    public ItemStack P_() {
        return null;
    }

    public EnumInteractionResult a(BlockActionContext context) {
        return null;
    }
}
