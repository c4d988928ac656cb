package ia.nms.collision.impl;

import ia.nms.collision.CollisionChecker;
import ia.nms.collision.CollisionResult;

import java.util.HashSet;

import net.minecraft.server.v1_15_R1.AxisAlignedBB;
import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.BlockPosition.MutableBlockPosition;
import net.minecraft.server.v1_15_R1.Entity;
import net.minecraft.server.v1_15_R1.IBlockData;
import net.minecraft.server.v1_15_R1.MovingObjectPosition.EnumMovingObjectType;
import net.minecraft.server.v1_15_R1.MovingObjectPositionBlock;
import net.minecraft.server.v1_15_R1.RayTrace;
import net.minecraft.server.v1_15_R1.RayTrace.BlockCollisionOption;
import net.minecraft.server.v1_15_R1.RayTrace.FluidCollisionOption;
import net.minecraft.server.v1_15_R1.Vec3D;
import net.minecraft.server.v1_15_R1.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftEntity;
import org.bukkit.util.Vector;

public class v1_15_R1 implements CollisionChecker {

	/**
	 * Scans every block between the two positions (inclusive) for non-air and matching blocks.
	 */
	public CollisionResult scanBlocks(Entity entityNms, BlockPosition bottomPos, BlockPosition topPos, HashSet blocks) {
		boolean air = true;
		
		net.minecraft.server.v1_15_R1.World world = entityNms.world;
		MutableBlockPosition pos = new MutableBlockPosition();
		if(world.areChunksLoadedBetween(bottomPos, topPos)) {
			for(int x = bottomPos.getX(); x <= topPos.getX(); x++) {
				for(int y = bottomPos.getY(); y <= topPos.getY(); y++) {
					for(int z = bottomPos.getZ(); z <= topPos.getZ(); z++) {
						pos.d(x, y, z);
						IBlockData typeNms = world.getType(pos);
						if(!typeNms.isAir()) {
							air = false;
							if(blocks.contains(typeNms.getBlock()))
								return CollisionResult.MATCHED_BLOCK;
						}
					}
				}
			}
		}
		if(air) return CollisionResult.NOTHING;

		else return CollisionResult.ANOTHER_BLOCK;
	}

	@Override
	public CollisionResult checkBlocks(Object entityNms, Object bottomPosNms, Object topPosNms, HashSet blocks) {
		return scanBlocks((Entity) entityNms, (BlockPosition) bottomPosNms, (BlockPosition) topPosNms, blocks);
	}

	@Override
	public CollisionResult checkOuter(org.bukkit.entity.Entity entity, HashSet blocks) {
		Entity entityNms = ((CraftEntity) entity).getHandle();
		AxisAlignedBB bb = entityNms.getBoundingBox();

		BlockPosition bottomPos = new BlockPosition(bb.minX - 0.001, bb.minY - 0.001, bb.minZ - 0.001);
		BlockPosition topPos = new BlockPosition(bb.maxX + 0.001, bb.maxY + 0.001, bb.maxZ + 0.001);

		return scanBlocks(entityNms, bottomPos, topPos, blocks);
	}

	@Override
	public CollisionResult checkInner(org.bukkit.entity.Entity entity, HashSet blocks) {
		Entity entityNms = ((CraftEntity) entity).getHandle();
		AxisAlignedBB bb = entityNms.getBoundingBox();

		BlockPosition bottomPos = new BlockPosition(bb.minX + 0.001, bb.minY + 0.001, bb.minZ + 0.001);
		BlockPosition topPos = new BlockPosition(bb.maxX - 0.001, bb.maxY - 0.001, bb.maxZ - 0.001);

		return scanBlocks(entityNms, bottomPos, topPos, blocks);
	}

	@Override
	public Vector rayTrace2(Location start, Location end, boolean collisionShape) {
		World world = ((CraftWorld) start.getWorld()).getHandle();
		BlockCollisionOption option = BlockCollisionOption.OUTLINE;
		if (collisionShape) {
			option = BlockCollisionOption.COLLIDER;
		}
		MovingObjectPositionBlock hit = world.rayTrace(new RayTrace(new Vec3D(start.getX(), start.getY(), start.getZ()),
				new Vec3D(end.getX(), end.getY(), end.getZ()), option, FluidCollisionOption.ANY, null));

		if (hit.getType() == EnumMovingObjectType.MISS) {
			return null;
		}
		return new Vector(hit.getPos().getX(), hit.getPos().getY(), hit.getPos().getZ());
	}
}
