// Stand-in for net.minecraft 1.15.2 (compile only): the item of a block.
package net.minecraft.server.v1_15_R1;

public class ItemBlock extends Item {
    public EnumInteractionResult a(BlockActionContext context) {
        return null;
    }
}
