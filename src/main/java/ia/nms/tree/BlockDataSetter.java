/*
 * Callback applying a BlockData to a block and reporting success.
 */
package ia.nms.tree;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

public interface BlockDataSetter {

    boolean setBlockData(Block block, BlockData data);

}
