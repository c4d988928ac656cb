// Stand-in for net.minecraft 1.20.2 (compile only): an item kind.
package net.minecraft.world.item;

import net.minecraft.world.EnumHand;
import net.minecraft.world.EnumInteractionResult;
import net.minecraft.world.InteractionResultWrapper;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.item.context.ItemActionContext;
import net.minecraft.world.level.World;

public class Item {
    public String a() {
        return null;
    }

    public ItemStack ai_() {
        return null;
    }

    public EnumInteractionResult a(ItemActionContext context) {
        return null;
    }

    public InteractionResultWrapper<ItemStack> a(World world, EntityHuman player, EnumHand hand) {
        return null;
    }
}
