// Stand-in for net.minecraft 1.19.3 (compile only): a ray trace hit on a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;

public class MovingObjectPositionBlock extends MovingObjectPosition {
    public MovingObjectPositionBlock(Vec3D location, EnumDirection direction, BlockPosition position, boolean inside) {
    }
}
