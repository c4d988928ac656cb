package ia.nms.collision;

import ia.nms.core.ReflectionUtil;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public final class Collisions {
	
	Collisions() {
	}
	
	private static Collisions instance;
	
	private static Collisions getInstance() {
		// Created on first use; every static method then shares this instance and its handler.
		return instance == null ? instance = new Collisions() : instance;
	}
	
	/**
	 * Runs during construction, so one implementation exists per Collisions instance and is given
	 * that instance.
	 */
	private final CollisionChecker handler = (CollisionChecker) ReflectionUtil.createImpl(CollisionChecker.class, this);
	
	/**
	 * Ray traces by using the collision shape of each block.
	 * @param start Start location of the trace.
	 * @param end End location of the trace.
	 * @return A {@link Vector} containing the coordinates of the hit block. Returns {@code null} if no block is hit.
	 */
	public static Vector trace(Location start, Location end) {
		return traceBlocks(start, end, true);
	}
	
	/**
	 * Ray traces by using the specified shape.
	 * @param start Start location of the trace.
	 * @param end End location of the trace.
	 * @param collisionShape If true, uses the collision shape of each block. If false, uses the outline shape.
	 * @return A {@link Vector} containing the coordinates of the hit block. Returns {@code null} if no block is hit.
	 */
	public static Vector traceBlocks(Location start, Location end, boolean collisionShape) {
		return getInstance().handler.rayTrace2(start, end, collisionShape);
	}
	
	/**
	 * Ray traces using the location direction of the specified distance.
	 * @param start The starting point and direction to use.
	 * @param distance The maximum distance to check, in blocks. Any blocks past this distance will not be checked.
	 * @return A {@link Vector} containing the coordinates of the hit block. Returns {@code null} if no block is hit.
	 */
	public static Vector traceDistance(Location start, double distance) {
		return traceDistance(start, distance, true);
	}
	
	/**
	 * Ray traces using the location direction of the specified distance and shape.
	 * @param start The starting point and direction to use.
	 * @param distance The maximum distance to check, in blocks. Any blocks past this distance will not be checked.
	 * @param collisionShape If true, uses the collision shape of each block. If false, uses the outline shape.
	 * @return A {@link Vector} containing the coordinates of the hit block. Returns {@code null} if no block is hit.
	 */
	public static Vector traceDistance(Location start, double distance, boolean collisionShape) {
		// Clone first, because Location.add changes the object in place and would otherwise move
		// the caller's start.
		Location end = start.clone();
		// Normalizing makes distance count in blocks whatever the direction's length; e.g.
		// distance 5 from (0,0,0) facing +X ends at (5,0,0).
		end.add(start.getDirection().normalize().multiply(distance));
		return traceBlocks(start, end, collisionShape);
	}
	
	/**
	 * Checks if the specified entity collides with any kind of specified blocks.
	 * @param entity The entity to check.
	 * @param blocks Blocks to look for in entity.
	 * @return The state of the collision. If inside a specific block material, returns {@link CollisionResult#MATCHED_BLOCK}.
	 * If inside any kind of block, returns {@link CollisionResult#ANOTHER_BLOCK}.
	 * Otherwise, {@link CollisionResult#NOTHING} is returned, meaning it is outside of blocks.
	 */
	public static CollisionResult checkEntity(org.bukkit.entity.Entity entity, HashSet blocks) {
		// Uses the handler's outer check for the entity.
		return getInstance().handler.checkOuter(entity, blocks);
	}
}
