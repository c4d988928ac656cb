package ia.nms.collision.impl;

import ia.nms.collision.CollisionResult;
import ia.nms.collision.CollisionChecker;

import java.util.HashSet;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.BlockPosition.MutableBlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.MathHelper;
import net.minecraft.world.level.RayTrace;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.MovingObjectPosition;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_19_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R3.entity.CraftEntity;
import org.bukkit.util.Vector;

public class v1_19_R3 implements CollisionChecker {

    /*
        Checks the blocks between the two corners against the given set
    */
    public CollisionResult scanBlocks(net.minecraft.world.entity.Entity handle, BlockPosition blockposition, BlockPosition blockposition1, HashSet set) {
        final net.minecraft.world.level.World world = handle.H;
        boolean flag = true;
        MutableBlockPosition pos = new MutableBlockPosition();
        if (world.a(blockposition, blockposition1)) {
            for (int k = blockposition.u(); k <= blockposition1.u(); ++k) {
                for (int l = blockposition.v(); l <= blockposition1.v(); ++l) {
                    for (int i1 = blockposition.w(); i1 <= blockposition1.w(); ++i1) {
                        pos.d(k, l, i1);
                        IBlockData iblock = world.a_(pos);
                        if (!iblock.h()) {
                            flag = false;
                            if (set.contains(iblock.b())) {
                                return CollisionResult.MATCHED_BLOCK;
                            }
                        }
                    }
                }
            }
        }
        if (flag) {
            return CollisionResult.NOTHING;
        } else {
            return CollisionResult.ANOTHER_BLOCK;
        }
    }

    /*
        CollisionChecker methods
     */

    @Override
    public CollisionResult checkOuter(org.bukkit.entity.Entity bukkit, HashSet set) {
        net.minecraft.world.entity.Entity handle = ((CraftEntity) bukkit).getHandle();
        AxisAlignedBB entityBoundingBox = handle.cD();
        return scanBlocks(handle,
                new BlockPosition(MathHelper.a(entityBoundingBox.a - 1.0E-3D),
                        MathHelper.a(entityBoundingBox.b - 1.0E-3D),
                        MathHelper.a(entityBoundingBox.c - 1.0E-3D)),
                new BlockPosition(MathHelper.a(entityBoundingBox.d + 1.0E-3D),
                        MathHelper.a(entityBoundingBox.e + 1.0E-3D),
                        MathHelper.a(entityBoundingBox.f + 1.0E-3D)),
                set);
    }

    @Override
    public CollisionResult checkInner(org.bukkit.entity.Entity bukkit, HashSet set) {
        net.minecraft.world.entity.Entity handle = ((CraftEntity)bukkit).getHandle();
        AxisAlignedBB entityBoundingBox = handle.cD();
        return scanBlocks(handle,
                new BlockPosition(MathHelper.a(entityBoundingBox.a + 1.0E-3D),
                        MathHelper.a(entityBoundingBox.b + 1.0E-3D),
                        MathHelper.a(entityBoundingBox.c + 1.0E-3D)),
                new BlockPosition(MathHelper.a(entityBoundingBox.d - 1.0E-3D),
                        MathHelper.a(entityBoundingBox.e - 1.0E-3D),
                        MathHelper.a(entityBoundingBox.f - 1.0E-3D)),
                set
        );
    }

    /**
     * Traces a ray from one location to another through the blocks of the start location's world.
     *
     * @param start  where to start ray trace
     * @param end    where to trace rays to
     * @param oldBox selects which block collision option the trace uses
     * @return the exact hit position, or null if the ray hit nothing
     */
    @Override
    public Vector rayTrace2(Location start, Location end, boolean oldBox) {
        org.bukkit.World cbWorld = start.getWorld();
        WorldServer nmsWorld = ((CraftWorld) cbWorld).getHandle();
        RayTrace rayTrace = new RayTrace(
                new Vec3D(start.getX(), start.getY(), start.getZ()),
                new Vec3D(end.getX(), end.getY(), end.getZ()),
                oldBox ? RayTrace.BlockCollisionOption.a : RayTrace.BlockCollisionOption.b,
                RayTrace.FluidCollisionOption.c,
                null
        );
        MovingObjectPositionBlock target = nmsWorld.a(rayTrace);
        if (target.c() == MovingObjectPosition.EnumMovingObjectType.a) {
            return null;
        }
        return new Vector(target.e().c, target.e().d, target.e().e);
    }

    @Override
    public CollisionResult checkBlocks(Object handle, Object blockposition, Object blockposition1, HashSet set) {
        return scanBlocks((net.minecraft.world.entity.Entity) handle, (BlockPosition) blockposition, (BlockPosition) blockposition1, set);
    }

}
