/*
 * Tags projectiles launched from custom items and reports where they land. Two registry action
 * bindings, one for projectile launch and one for equipment change, run ITEM_THROW and attach
 * metadata holding the item's namespaced ID and stack. The Bukkit hit handler registered in the
 * constructor reads those keys back. It resolves the item through the registry and runs
 * ITEM_HIT_GROUND or ITEM_HIT_ENTITY. The two metadata keys are the only state passed from launch
 * to hit.
 */
package ia.util;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class ProjectileListener implements PluginListener
{
    private final Plugin plugin;
    private final PluginInstance registry;

    public ProjectileListener(Plugin plugin, PluginInstance registry)
    {
        this.plugin = plugin;
        this.registry = registry;

        EventHelper.registerListenerOnce(this, plugin);

        registry.actionBindings.add(new ActionBinding(ProjectileLaunchEvent.class, (event, item, stack) -> onProjectileLaunch((ProjectileLaunchEvent) event, item, stack)));
        registry.actionBindings.add(new ActionBinding(EquipmentChangeEvent.class, (event, item, stack) -> onThrownItemLaunch((EquipmentChangeEvent) event, item, stack)));
    }

    @ActionMarker
    public void onProjectileLaunch(ProjectileLaunchEvent event, CustomItemStack item, ItemStack stack)
    {
        // Precondition: the projectile's shooter must be a LivingEntity for this cast.
        item.runInteraction((LivingEntity) event.getEntity().getShooter(), ItemEventType.ITEM_THROW, (handler) -> handler.handle(event, item, stack));
        // onProjectileHit checks only the ID key before reading both, so the two keys must always
        // be set together.
        event.getEntity().setMetadata("IAProjectileNamespacedID", new FixedMetadataValue(plugin, item.getNamespacedID()));
        event.getEntity().setMetadata("IAProjectileItemStack", new FixedMetadataValue(plugin, stack));
    }

    @ActionMarker
    public void onThrownItemLaunch(EquipmentChangeEvent event, CustomItemStack item, ItemStack stack)
    {
        item.runInteraction(event.getLivingEntity(), ItemEventType.ITEM_THROW, (handler) -> handler.handle(event, item, stack));
        // For a thrown item, the tags go on the event's related entity rather than on the thrower.
        event.getRelatedEntity().setMetadata("IAProjectileNamespacedID", new FixedMetadataValue(plugin, item.getNamespacedID()));
        event.getRelatedEntity().setMetadata("IAProjectileItemStack", new FixedMetadataValue(plugin, stack));
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event)
    {
        // Projectiles without the ID tag did not come through either launch binding and are
        // ignored.
        if (!event.getEntity().hasMetadata("IAProjectileNamespacedID")) return;

        // Reads the first value stored under each key, the same values the launch handlers
        // attached.
        CustomItemStack item = registry.getByNamespacedId(event.getEntity().getMetadata("IAProjectileNamespacedID").get(0).asString());
        ItemStack stack = (ItemStack) event.getEntity().getMetadata("IAProjectileItemStack").get(0).value();

        // No hit entity means the projectile struck a block, which is reported as a ground hit.
        if (event.getHitEntity() == null)
        {
            item.runInteraction((LivingEntity) event.getEntity().getShooter(), ItemEventType.ITEM_HIT_GROUND, (handler) -> handler.handle(event, item, stack));
        } else
        {
            item.runInteraction((LivingEntity) event.getEntity().getShooter(), ItemEventType.ITEM_HIT_ENTITY, (handler) -> handler.handle(event, item, stack));
        }
    }
}
