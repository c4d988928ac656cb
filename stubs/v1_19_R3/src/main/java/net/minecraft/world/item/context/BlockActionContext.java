// Stand-in for net.minecraft 1.19.4 (compile only): the context of a block being placed.
package net.minecraft.world.item.context;

public class BlockActionContext extends ItemActionContext {
    /**
     * The given context is dropped and nulls are passed on, unlike the server, which copies its
     * fields.
     */
    public BlockActionContext(ItemActionContext context) {
        super(null, null, null, null, null);
    }
}
