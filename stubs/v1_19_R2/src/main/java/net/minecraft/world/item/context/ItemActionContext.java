// Stand-in for net.minecraft 1.19.3 (compile only): the context of an item used on a block.
package net.minecraft.world.item.context;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.EnumHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.World;
import net.minecraft.world.phys.MovingObjectPositionBlock;

public class ItemActionContext {
    public ItemActionContext(World world, EntityPlayer player, EnumHand hand, ItemStack stack, MovingObjectPositionBlock hit) {
    }
}
