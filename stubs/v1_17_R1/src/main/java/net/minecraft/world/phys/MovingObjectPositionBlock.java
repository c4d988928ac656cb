// Stand-in for net.minecraft 1.17.1 (compile only): a ray trace hit on a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;

public class MovingObjectPositionBlock extends MovingObjectPosition {
    public MovingObjectPositionBlock(Vec3D position, EnumDirection side, BlockPosition block, boolean inside) {
    }
}
