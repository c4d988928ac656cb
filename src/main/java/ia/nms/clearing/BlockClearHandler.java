package ia.nms.clearing;

import org.bukkit.block.Block;

/**
 * What happens on the server to a block that players were just shown as air.
 */
public interface BlockClearHandler {
    void onBlockCleared(Block block);
}
