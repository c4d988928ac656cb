// Stand-in for net.minecraft 1.20.1 (compile only): the context of placing a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.phys.Vec3D;

public class BlockActionContext extends ItemActionContext {
    /**
     * Passes nulls up instead of copying the given context's world, player, hand, stack and hit,
     * as the game does.
     */
    public BlockActionContext(ItemActionContext context) {
        super(null, null, null, null, null);
    }

    public BlockPosition a() {
        return null;
    }

    public Vec3D l() {
        return null;
    }
}
