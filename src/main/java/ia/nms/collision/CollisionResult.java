/*
 * The three outcomes that each CollisionChecker collision check returns.
 */
package ia.nms.collision;

public enum CollisionResult {
	NOTHING,
	MATCHED_BLOCK,
	ANOTHER_BLOCK;
}
