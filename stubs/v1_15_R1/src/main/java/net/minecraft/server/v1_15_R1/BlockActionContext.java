// Stand-in for net.minecraft 1.15.2 (compile only): the context of placing a block.
package net.minecraft.server.v1_15_R1;

public class BlockActionContext extends ItemActionContext {
    public BlockActionContext(ItemActionContext context) {
        // Ignores the given context, unlike Minecraft, which copies its player, hand and hit.
        super(null, null, null);
    }
}
