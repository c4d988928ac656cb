/*
 * Subclass of BlockBreakEvent with an unchanged constructor, so
 * EventHelper.isCustomBlockBreakEvent returns true for it.
 */
package ia.util;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public class CustomBlockBreakEvent2 extends BlockBreakEvent {
    public CustomBlockBreakEvent2(Block theBlock, Player player)
    {
        super(theBlock, player);
    }
}
