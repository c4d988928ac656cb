/*
 * Applies bow settings to arrows when they are shot and uses them when the arrows hit. The shot
 * handler is a registry action binding: it tags the projectile with IAArrowDamage metadata, sets
 * fire and glow, then runs BOW_SHOT. The damage handler is a Bukkit event handler registered in
 * the constructor. When an arrow causes projectile damage, it reads the tag back and rescales the
 * damage.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class BowListener implements PluginListener
{
    public BowListener(Plugin plugin, PluginInstance registry)
    {
        EventHelper.registerListenerOnce(this, plugin);

        registry.actionBindings.add(new ActionBinding(EntityShootBowEvent.class, (event, item, stack) ->
        {
            onBowShoot((EntityShootBowEvent) event, item, stack);
        }));
    }

    @EventHandler(ignoreCancelled = true)
    public void onArrowDamage(EntityDamageByEntityEvent event)
    {
        // Damage events that EventHelper marks as custom are left untouched.
        if (EventHelper.isCustomEntityDamageEvent(event)) return;
        if (event.getCause() != EntityDamageEvent.DamageCause.PROJECTILE) return;

        if (event.getDamager() instanceof Arrow)
        {
            if (!event.getDamager().hasMetadata("IAArrowDamage")) return;
            double extraDamage = event.getDamager().getMetadata("IAArrowDamage").get(0).asDouble();
            // For example, a final damage of 6 with a stored value of 4 becomes 6 * 4 / 2 = 12. A
            // stored value of 2 leaves the damage unchanged.
            event.setDamage((event.getFinalDamage() * extraDamage) / 2);
        }
    }

    @ActionMarker
    void onBowShoot(EntityShootBowEvent event, CustomItemStack item, ItemStack stack)
    {
        if (item == null) return;
        if (item.getType() != Material.BOW) return;

        // Precondition: a custom item of type BOW must be a BowItem or a subclass, or this cast
        // throws.
        BowItem bowItem = (BowItem) item;
        // -1 means no custom arrow damage
        if (bowItem.damage != -1)
        {
            event.getProjectile().setMetadata("IAArrowDamage", new FixedMetadataValue(Main.getInstance(), bowItem.damage));
        }

        if (bowItem.flaming)
        {
            // 100 ticks is five seconds at the standard 20 ticks per second.
            event.getProjectile().setFireTicks(100);
        }

        // Set on every shot, so a false value also leaves the projectile unglowing.
        event.getProjectile().setGlowing(bowItem.glowing);

        item.runInteraction(event.getEntity(), ItemEventType.BOW_SHOT, (handler) -> handler.handle(event, item, stack));
    }
}
