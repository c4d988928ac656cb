// Stand-in for net.minecraft 1.16.5 (compile only): the item of a block.
package net.minecraft.server.v1_16_R3;

public class ItemBlock extends Item {
    public EnumInteractionResult a(BlockActionContext context) {
        return null;
    }
}
