/*
 * Swaps a block between two types, each a vanilla material or a custom block id.
 */
package ia.util;

import dev.lone.itemsadder.api.ItemsAdder;

import org.bukkit.block.Block;

public class BlockReplacement {

    public final BlockTarget from;
    public final BlockTarget to;
    public final int x;
    public final int y;
    public final boolean suppressPhysics;

    public BlockReplacement(String blockTypeFrom, String blockTypeTo, int x, int y, boolean suppressPhysics) {
        from = BlockTarget.of(blockTypeFrom);
        to = BlockTarget.of(blockTypeTo);
        this.x = x;
        this.y = y;
        this.suppressPhysics = suppressPhysics;
    }

    public void replaceBlock(Block block) {
        // For a vanilla target, a custom source's block data is removed before setting the
        // material, with physics unless suppressPhysics is set; a custom target is just placed.
        if (!to.isCustom) {
            if (from.isCustom) ItemsAdder.removeCustomBlock(block.getLocation());
            block.setType(to.material, !suppressPhysics);
        } else {
            to.customBlock.place(block);
        }
    }
}
