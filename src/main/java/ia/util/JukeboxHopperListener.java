/*
 * Ejects a stored custom music disc when an inventory move puts an item into a jukebox, using the
 * owning JukeboxListener's dropDiscItem. JukeboxListener creates and registers this listener only
 * when ServerVersionCheck.isMc1201Plus is true.
 */
package ia.util;

import org.bukkit.block.Block;
import org.bukkit.block.Jukebox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;

class JukeboxHopperListener implements PluginListener {
    final JukeboxListener owner;

    JukeboxHopperListener(JukeboxListener owner) {
        this.owner = owner;
    }

    @EventHandler(
            ignoreCancelled = true,
            priority = EventPriority.HIGHEST
    )
    private void onInventoryMove(InventoryMoveItemEvent event) {
        if (event.getDestination().getType() == InventoryType.JUKEBOX) {
            // A destination of type JUKEBOX is taken to be held by a Jukebox block state.
            Jukebox jukebox = (Jukebox) event.getDestination().getHolder();
            Block b = jukebox.getBlock();
            CachedRegion cachedRegion = PluginInstance.getInstance().getRegion(b);
            if (cachedRegion.getDiscName(b) != null) {
                this.owner.dropDiscItem(b, cachedRegion);
            }
        }

    }
}
