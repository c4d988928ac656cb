// Stand-in for net.minecraft 1.20.2 (compile only): the context of using an item.
package net.minecraft.world.item.context;

import net.minecraft.core.EnumDirection;
import net.minecraft.world.EnumHand;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.World;
import net.minecraft.world.phys.MovingObjectPositionBlock;

public class ItemActionContext {
    /**
     * Arguments are dropped here; the game's class keeps them.
     */
    public ItemActionContext(World world, EntityHuman player, EnumHand hand, ItemStack stack, MovingObjectPositionBlock hit) {
    }

    public EnumDirection k() {
        return null;
    }
}
