/*
 * Feeds the Bukkit grindstone preview event into the shared grindstone logic, which writes its
 * answer back as the event result.
 */
package ia.util;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareGrindstoneEvent;

public class BukkitGrindstoneListener implements Listener {

    @EventHandler
    private void onPrepareGrindstone(final PrepareGrindstoneEvent e) {
        GrindstoneListener.processGrindstone(e,e::setResult);
    }
}
