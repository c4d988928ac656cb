// Stand-in for net.minecraft 1.19.2 (UseOnContext): a player using an item on a block.
package net.minecraft.world.item.context;

import net.minecraft.world.EnumHand;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.World;
import net.minecraft.world.phys.MovingObjectPositionBlock;

public class ItemActionContext {
    private final World level;
    private final EntityHuman player;
    private final EnumHand hand;
    private final ItemStack itemStack;
    private final MovingObjectPositionBlock hitResult;

    public ItemActionContext(World level, EntityHuman player, EnumHand hand, ItemStack itemStack, MovingObjectPositionBlock hitResult) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.hitResult = hitResult;
    }
}
