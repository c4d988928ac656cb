// Stand-in for net.minecraft 1.20.1 (compile only): the result of a ray trace through the blocks.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;

/**
 * The constructor stores nothing here, while the game keeps the location, side, block and inside
 * flag.
 */
public class MovingObjectPositionBlock extends MovingObjectPosition {
    public MovingObjectPositionBlock(Vec3D location, EnumDirection direction, BlockPosition pos, boolean inside) {
    }

    public EnumMovingObjectType c() {
        return null;
    }

    public Vec3D e() {
        return null;
    }
}
