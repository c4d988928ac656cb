package ia.nms.blockbridge;

import ia.nms.block.BlockVisuals;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

/**
 * Changes blocks straight in their chunk: no physics, no neighbour updates, no packets to the players.
 */
public interface BlockSetter {
    /**
     * Sets the block again to the default state of its current type.
     */
    void applyBlock(Block block);

    boolean setBlockType(Block block, Material material);

    boolean setBlockData(Block block, BlockData blockData);

    /**
     * Sets the block to air.
     */
    boolean clearBlock(Block block);

    /**
     * Sets the block data in the chunk, and sends it to the nearby players if asked to.
     */
    default void updateBlockData(Block block, BlockData blockData, boolean sendToPlayers) {
        setBlockData(block, blockData);
        if (sendToPlayers) {
            BlockVisuals.sendBlockData(blockData, block.getLocation());
        }
    }
}
