// Stand-in for net.minecraft 1.16.5 (compile only): the context of placing a block.
package net.minecraft.server.v1_16_R3;

public class BlockActionContext {
    public BlockActionContext(EntityPlayer player, EnumHand hand, ItemStack item, MovingObjectPositionBlock hit) {
    }
}
