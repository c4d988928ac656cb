package ia.nms.collision.impl;

import ia.nms.collision.CollisionChecker;
import ia.nms.collision.CollisionResult;

import java.util.HashSet;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.RayTrace;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.MovingObjectPosition;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftEntity;
import org.bukkit.util.Vector;

public class v1_17_R1 implements CollisionChecker {

	/**
	 * Scans every block between the two positions (inclusive) for non-air and matching blocks.
	 */
	public CollisionResult scanBlocks(Entity entityNms, BlockPosition bottomPos, BlockPosition topPos, HashSet blocks) {
		boolean air = true;

		net.minecraft.world.level.World world = entityNms.t;
		BlockPosition.MutableBlockPosition pos = new BlockPosition.MutableBlockPosition();
		if (world.areChunksLoadedBetween(bottomPos, topPos)) {
			for (int x = bottomPos.getX(); x <= topPos.getX(); x++) {
				for (int y = bottomPos.getY(); y <= topPos.getY(); y++) {
					for (int z = bottomPos.getZ(); z <= topPos.getZ(); z++) {
						pos.d(x, y, z);
						IBlockData typeNms = world.getType(pos);
						if (!typeNms.isAir()) {
							air = false;
							if (blocks.contains(typeNms.getBlock())) {
								return CollisionResult.MATCHED_BLOCK;
							}
						}
					}
				}
			}
		}
		if (air) {
			return CollisionResult.NOTHING;
		} else {
			return CollisionResult.ANOTHER_BLOCK;
		}
	}

	@Override
	public CollisionResult checkBlocks(Object entityNms, Object bottomPosNms, Object topPosNms, HashSet blocks) {
		return scanBlocks((Entity) entityNms, (BlockPosition) bottomPosNms, (BlockPosition) topPosNms, blocks);
	}

	@Override
	public CollisionResult checkOuter(org.bukkit.entity.Entity entity, HashSet blocks) {
		Entity entityNms = ((CraftEntity) entity).getHandle();
		AxisAlignedBB bb = entityNms.getBoundingBox();

		BlockPosition bottomPos = new BlockPosition(bb.a - 0.001, bb.b - 0.001, bb.c - 0.001);
		BlockPosition topPos = new BlockPosition(bb.d + 0.001, bb.e + 0.001, bb.f + 0.001);

		return scanBlocks(entityNms, bottomPos, topPos, blocks);
	}

	@Override
	public CollisionResult checkInner(org.bukkit.entity.Entity entity, HashSet blocks) {
		Entity entityNms = ((CraftEntity) entity).getHandle();
		AxisAlignedBB bb = entityNms.getBoundingBox();

		BlockPosition bottomPos = new BlockPosition(bb.a + 0.001, bb.b + 0.001, bb.c + 0.001);
		BlockPosition topPos = new BlockPosition(bb.d - 0.001, bb.e - 0.001, bb.f - 0.001);

		return scanBlocks(entityNms, bottomPos, topPos, blocks);
	}

	@Override
	public Vector rayTrace2(Location start, Location end, boolean collisionShape) {
		net.minecraft.world.level.World world = ((CraftWorld) start.getWorld()).getHandle();
		RayTrace.BlockCollisionOption option = RayTrace.BlockCollisionOption.b;
		if (collisionShape) {
			option = RayTrace.BlockCollisionOption.a;
		}
		MovingObjectPositionBlock hit = world.rayTrace(new RayTrace(new Vec3D(start.getX(), start.getY(), start.getZ()),
				new Vec3D(end.getX(), end.getY(), end.getZ()), option, RayTrace.FluidCollisionOption.c, null));

		if (hit.getType() == MovingObjectPosition.EnumMovingObjectType.a) {
			return null;
		}
		return new Vector(hit.getPos().b, hit.getPos().c, hit.getPos().d);
	}
}
