/*
 * Handles drinking and eating of custom items through two registry action bindings. A potion's
 * vanilla consumption is cancelled, DRINK actions run, and the stack in whichever hand holds it is
 * decremented by hand. Other consumables run EAT actions, and the consume is cancelled if any EAT
 * action is a CancelAction. A food-level change is always cancelled, and runs EAT unless the
 * player tracker reports the player as acting.
 */
package ia.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ConsumeListener implements PluginListener
{

    private final Plugin plugin;
    private final PluginInstance registry;

    public ConsumeListener(Plugin plugin, PluginInstance registry)
    {
        this.plugin = plugin;
        this.registry = registry;

        registry.actionBindings.add(new ActionBinding(PlayerItemConsumeEvent.class, (event, item, stack) -> onItemConsume((PlayerItemConsumeEvent) event, item, stack)));
        registry.actionBindings.add(new ActionBinding(FoodLevelChangeEvent.class, (event, item, stack) -> onFoodLevelChange((FoodLevelChangeEvent) event, item, stack)));
    }

    @ActionMarker
    void onItemConsume(PlayerItemConsumeEvent event, CustomItemStack item, ItemStack stack)
    {
        if (event.getItem().getType() == Material.POTION)
        {
            Player player = event.getPlayer();
            // Cancelling stops the vanilla consumption, so the item count is reduced below
            // instead.
            event.setCancelled(true);

            item.runInteraction(event.getPlayer(), ItemEventType.DRINK, (handler) -> handler.handle(event, item, stack));

            // The main hand is checked before the off hand. If the stack equals neither hand's
            // item, nothing is decremented.
            if (stack.equals(player.getInventory().getItemInMainHand()))
            {
                ItemUtils.decrementAmount(stack);
                player.getInventory().setItemInMainHand(stack);
            }
            else if (stack.equals(player.getInventory().getItemInOffHand()))
            {
                ItemUtils.decrementAmount(stack);
                player.getInventory().setItemInOffHand(stack);
            }
        }
        else
        {
            // Each handler runs in its own try block, so a failing handler does not stop the
            // others. Its exception is discarded.
            List<ActionHandler> actions = item.getInteractions(event.getPlayer(), ItemEventType.EAT);
            for (ActionHandler action : actions)
            {
                try
                {
                    action.handle(event, item, stack);
                } catch (Exception e)
                {
                }
            }

            // The list is fetched again and scanned only after every handler has run. Any
            // CancelAction in it cancels the consume.
            actions = item.getInteractions(event.getPlayer(), ItemEventType.EAT);
            for (ActionHandler action : actions)
            {
                if (action instanceof CancelAction)
                {
                    event.setCancelled(true);
                }
            }
        }
    }

    @ActionMarker
    void onFoodLevelChange(FoodLevelChangeEvent event, CustomItemStack item, ItemStack stack)
    {
        // Cancelled before any check, so the food level never changes through this event, even
        // when the actions below are skipped.
        event.setCancelled(true);
        if (event.getEntity() instanceof Player)
        {
            // EAT actions are skipped while PlayerActionTracker reports this player as acting.
            if (PlayerActionTracker.instance.isActing((Player) event.getEntity())) return;
        }

        item.runInteraction(event.getEntity(), ItemEventType.EAT, (handler) -> handler.handle(event, item, stack));
    }
}
