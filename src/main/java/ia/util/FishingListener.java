/*
 * Maps the state of a PlayerFishEvent to a fishing action type and runs the custom item's actions
 * for that type. The event arrives through a registry action binding, not a Bukkit handler.
 */
package ia.util;

import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class FishingListener implements PluginListener
{
    public FishingListener(Plugin plugin, PluginInstance registry)
    {
        registry.actionBindings.add(new ActionBinding(PlayerFishEvent.class, (event, item, stack) ->
        {
            onFish((PlayerFishEvent) event, item, stack);
        }));
    }

    @ActionMarker
    void onFish(PlayerFishEvent event, CustomItemStack item, ItemStack stack)
    {
        ItemEventType type = null;
        switch (event.getState())
        {
            case FISHING:
                type = ItemEventType.FISHING_START;
                break;
            // Catching an entity and catching a fish both count as FISHING_CAUGHT.
            case CAUGHT_ENTITY:
            case CAUGHT_FISH:
                type = ItemEventType.FISHING_CAUGHT;
                break;
            case FAILED_ATTEMPT:
                type = ItemEventType.FISHING_FAILED;
                break;
            // Reeling in is reported as FISHING_CANCEL.
            case REEL_IN:
                type = ItemEventType.FISHING_CANCEL;
                break;
            case BITE:
                type = ItemEventType.FISHING_BITE;
                break;
            case IN_GROUND:
                type = ItemEventType.FISHING_IN_GROUND;
                break;
        }

        // Any state not listed above leaves type null, so no actions run.
        if (type == null) return;

        item.runInteraction(event.getPlayer(), type, (handler) -> handler.handle(event, item, stack));
    }
}
