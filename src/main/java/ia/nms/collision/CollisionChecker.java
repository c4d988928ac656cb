/*
 * Declares the collision checks whose implementation Collisions obtains through
 * ReflectionUtil.createImpl, then forwards entity checks and ray traces to it.
 */
package ia.nms.collision;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public interface CollisionChecker {
	public CollisionResult checkBlocks(Object entityNms, Object bottomPosNms, Object topPosNms, HashSet blocks);
	public CollisionResult checkOuter(Entity entity, HashSet blocks);
	public CollisionResult checkInner(Entity entity, HashSet blocks);
	/**
	 * Every trace in Collisions ends here, with collisionShape passed on unchanged.
	 */
	public Vector rayTrace2(Location start, Location end, boolean collisionShape);
}
