// Stand-in for net.minecraft 1.19.2 (BlockPlaceContext): a player placing a block.
package net.minecraft.world.item.context;

import net.minecraft.world.EnumHand;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.MovingObjectPositionBlock;

public class BlockActionContext extends ItemActionContext {
    /** Whether the block replaces the clicked one. */
    protected boolean a = true;

    /**
     * The field stays true here; the game checks whether the clicked block is replaceable.
     */
    public BlockActionContext(EntityHuman player, EnumHand hand, ItemStack itemStack, MovingObjectPositionBlock hitResult) {
        super(player.W(), player, hand, itemStack, hitResult);
    }
}
