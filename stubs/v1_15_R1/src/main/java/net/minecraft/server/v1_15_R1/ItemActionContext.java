// Stand-in for net.minecraft 1.15.2 (compile only): the context of using an item on a block.
package net.minecraft.server.v1_15_R1;

public class ItemActionContext {
    public ItemActionContext(EntityPlayer player, EnumHand hand, MovingObjectPositionBlock hit) {
    }
}
