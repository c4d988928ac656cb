// Stand-in for net.minecraft 1.18.2 (compile only): the context of placing a block.
package net.minecraft.world.item.context;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.EnumHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.MovingObjectPositionBlock;

public class BlockActionContext {
    public BlockActionContext(EntityPlayer player, EnumHand hand, ItemStack stack, MovingObjectPositionBlock hit) {
    }
}
