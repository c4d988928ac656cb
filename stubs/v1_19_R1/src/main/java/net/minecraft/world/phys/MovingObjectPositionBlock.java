// Stand-in for net.minecraft 1.19.2 (BlockHitResult): a ray stopped at a block, or at nothing.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.EnumDirection;

public class MovingObjectPositionBlock extends MovingObjectPosition {
    private final EnumDirection direction;
    private final BlockPosition blockPos;
    private final boolean miss;
    private final boolean inside;

    public MovingObjectPositionBlock(Vec3D location, EnumDirection direction, BlockPosition blockPos, boolean inside) {
        this(false, location, direction, blockPos, inside);
    }

    private MovingObjectPositionBlock(boolean miss, Vec3D location, EnumDirection direction, BlockPosition blockPos, boolean inside) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.blockPos = blockPos;
        this.inside = inside;
    }

    /** A ray that stopped at nothing. */
    public static MovingObjectPositionBlock miss(Vec3D location, EnumDirection direction, BlockPosition blockPos) {
        return new MovingObjectPositionBlock(true, location, direction, blockPos, false);
    }

    @Override
    public EnumMovingObjectType c() {
        return miss ? EnumMovingObjectType.a : EnumMovingObjectType.b;
    }
}
