/*
 * Subclass of BlockPlaceEvent that forwards all six constructor arguments unchanged. Its runtime
 * class is neither BlockPlaceEvent nor BlockMultiPlaceEvent, so
 * EventHelper.isCustomBlockPlaceEvent returns true for it.
 */
package ia.util;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class CustomBlockPlaceEvent2 extends BlockPlaceEvent {
    public CustomBlockPlaceEvent2(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild)
    {
        super(placedBlock, replacedBlockState, placedAgainst, itemInHand, thePlayer, canBuild);
    }
}
