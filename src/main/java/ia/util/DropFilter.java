/*
 * Contract for testing whether a drop applies to an entity or a block.
 */
package ia.util;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface DropFilter {

	boolean matchesEntity(Entity entity);

	boolean matchesBlock(Block block);
}
