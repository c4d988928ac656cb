/*
 * Fires a TNTPrimeEvent for a block with reason FIRE and no priming entity, returning
 * EventHelper.fireEvent's result.
 */
package ia.nms.tnt;

import com.destroystokyo.paper.event.block.TNTPrimeEvent;

import ia.util.EventHelper;

import org.bukkit.block.Block;

public class TntPrimeChecker {
    
    public static boolean firePrimeEvent(Block block) {
        return EventHelper.fireEvent(new TNTPrimeEvent(block, TNTPrimeEvent.PrimeReason.FIRE, null));
    }
}
