package ia.util;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** The action that cancels the event that triggered it. */
public class CancelAction extends BaseAction {
    @Override
    public ActionResult handle(Event event, CustomItemStack item, ItemStack cursor, Player player) {
        if (!(event instanceof Cancellable)) {
            return ActionResult.fail();
        }
        ((Cancellable) event).setCancelled(true);
        return ActionResult.success();
    }
}
