/*
 * Registered by TripwireListener only when the Paper API is available. When a tripwire with a
 * known custom block id is about to be destroyed, it cancels the destruction and breaks that
 * custom block one tick later through breakBlock.
 */
package ia.util;

import com.destroystokyo.paper.event.block.BlockDestroyEvent;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PaperTripwireListener implements Listener {
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    private void onBlockDestroy(BlockDestroyEvent event) {
        Block tripwire = event.getBlock();
        if (tripwire.getType() == Material.TRIPWIRE) {
            String id = PluginInstance.getInstance().getRegion(tripwire).getBlockId(tripwire);
            if (id != null) {
                CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(id);
                if (customBlock == null) {
                    return;
                }

                event.setCancelled(true);
                TaskScheduler.runSyncLater(() -> customBlock.breakBlock(tripwire), 1L);
            }
        }
    }
}
