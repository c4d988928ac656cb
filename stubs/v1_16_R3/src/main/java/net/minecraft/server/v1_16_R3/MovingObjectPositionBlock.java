// Stand-in for net.minecraft 1.16.5 (compile only): a ray trace result that hit a block.
package net.minecraft.server.v1_16_R3;

public class MovingObjectPositionBlock extends MovingObjectPosition {
    public MovingObjectPositionBlock(Vec3D position, EnumDirection direction, BlockPosition blockPosition, boolean inside) {
    }
}
