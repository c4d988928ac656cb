/*
 * Feeds Paper's grindstone preview event into the shared grindstone logic, which writes its answer
 * back as the event result.
 */
package ia.util;

import com.destroystokyo.paper.event.inventory.PrepareGrindstoneEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PaperGrindstoneListener implements Listener {

    @EventHandler
    private void onPrepareGrindstone(final PrepareGrindstoneEvent e) {
        GrindstoneListener.processGrindstone(e, e::setResult);
    }


}
