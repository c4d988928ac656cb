/*
 * Tracks projectiles fired by players. Launch and bow events tag each projectile with the
 * shooter's name as metadata. Hits on invisible, vulnerable armor stands increment a Bounce
 * counter, and a bounce-limit handler is called once that counter passes five. Picking up an item
 * entity tagged with a custom projectile ID swaps its stack for that custom item. On 1.16 and
 * later, a bow shot also fires an EquipmentChangeEvent with the shot's details.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;

import ia.nms.EntityTypeHelpers;
import config.ServerVersionCheck;

public class ProjectileListener2 implements PluginListener {
    private final Plugin plugin;

    public ProjectileListener2(Plugin plugin) {
        this.plugin = plugin;
        EventHelper.registerListenerOnce(this, plugin);
    }

    /**
     * Runs at LOWEST priority, so the stack is replaced before later listeners handle the pickup;
     * an unknown ID leaves the item unchanged.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOWEST)
    void onItemPickup(PlayerPickupItemEvent e) {
        if (!e.getItem().hasMetadata("IAProjectileNamespacedID"))
            return;

        String namespacedID = e.getItem().getMetadata("IAProjectileNamespacedID").get(0).asString();
        CustomItem customItem = PluginInstance.getInstance().getCustomItem(namespacedID);
        if (customItem == null) return;
        e.getItem().setItemStack(customItem.clone());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    void onProjectileHit(ProjectileHitEvent event) {
        // Only bouncing projectiles that hit an entity, and that entity an armor stand, get past
        // these checks.
        if (event.getHitEntity() == null) return;
        if (!event.getEntity().doesBounce()) return;
        if (!(event.getHitEntity() instanceof ArmorStand)) return;

        // Only invisible, vulnerable armor stands count bounces
        if (((ArmorStand) event.getHitEntity()).isVisible() || event.getHitEntity().isInvulnerable())
            return;

        // The counter starts at 1 on the first counted hit and is replaced with a new value of one
        // more on each later hit.
        if (!event.getEntity().hasMetadata("Bounce"))
            event.getEntity().setMetadata("Bounce", new FixedMetadataValue(Main.getInstance(), 1));
        else
            event.getEntity().setMetadata("Bounce", new FixedMetadataValue(Main.getInstance(), event.getEntity().getMetadata("Bounce").get(0).asInt() + 1));

        // The handler runs once the count exceeds 5, that is, on the 6th counted hit and on every
        // hit after it.
        if (event.getEntity().getMetadata("Bounce").get(0).asInt() > 5)
            EntityTypeHelpers.handler.handleBounceLimit(event.getEntity());
    }

    @EventHandler(ignoreCancelled = true)
    void onBowShoot(EntityShootBowEvent event) {
        if (event.getEntity().getType() != EntityType.PLAYER) return;
        // A player's arrow is tagged here and again in onProjectileLaunch, with the same name both
        // times.
        event.getProjectile().setMetadata("playerName", new FixedMetadataValue(plugin, event.getEntity().getName()));
        if (ServerVersionCheck.isMc116Plus) {
            EventHelper.fireEvent(new EquipmentChangeEvent(event.getEntity(), event.getBow(), event.getConsumable(), event.getProjectile(), event.getHand(), event.getForce(), event.shouldConsumeItem()));
        }
    }

    @EventHandler(ignoreCancelled = true)
    void onProjectileLaunch(ProjectileLaunchEvent event) {
        ProjectileSource projectileSource = event.getEntity().getShooter();
        // Non-entity shooters such as dispensers, and non-player entities, are skipped.
        if (!(projectileSource instanceof Entity)) return;
        if (((Entity) projectileSource).getType() != EntityType.PLAYER) return;
        event.getEntity().setMetadata("playerName", new FixedMetadataValue(plugin, ((Entity) projectileSource).getName()));
    }
}
