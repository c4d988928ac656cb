// Stand-in for the server API (Bukkit): a player places a block that takes several blocks (a bed, a
// door); shares the handler list of BlockPlaceEvent, so listeners of BlockPlaceEvent get it too.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class BlockMultiPlaceEvent extends BlockPlaceEvent {
    /**
     * Takes one replaced state; Bukkit's takes the list of all.
     */
    public BlockMultiPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand,
            Player player, boolean canBuild, EquipmentSlot hand) {
        super(placedBlock, replacedBlockState, placedAgainst, itemInHand, player, canBuild, hand);
    }
}
