package ia.util;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** A listener's handling of one event type for the custom item involved (see ActionBinding). */
@FunctionalInterface
public interface ActionExecutor {
    void execute(Event event, CustomItemStack item, ItemStack stack);
}
