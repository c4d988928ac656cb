// Stand-in for net.minecraft 1.19.4 (compile only): an item type.
package net.minecraft.world.item;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.EnumHand;
import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.InteractionResultWrapper;
import net.minecraft.world.item.context.ItemActionContext;
import net.minecraft.world.level.World;

public class Item {
    public static int a(Item item) {
        return 0;
    }

    public String a() {
        return null;
    }

    public ItemStack ad_() {
        return null;
    }

    public EnumInteractionResult a(ItemActionContext context) {
        return null;
    }

    public InteractionResultWrapper<ItemStack> a(World world, EntityPlayer player, EnumHand hand) {
        return null;
    }
}
