// Stand-in for net.minecraft 1.19.4 (compile only): the context of an item used on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.EnumHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.World;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import net.minecraft.world.phys.Vec3D;

public class ItemActionContext {
    public ItemActionContext(World world, EntityPlayer player, EnumHand hand, ItemStack stack, MovingObjectPositionBlock hit) {
    }

    public BlockPosition a() {
        return null;
    }

    public EnumDirection k() {
        return null;
    }

    public Vec3D l() {
        return null;
    }
}
