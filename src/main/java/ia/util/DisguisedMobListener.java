/*
 * Keeps a static registry of disguised custom mobs keyed by entity UUID and feeds game events into
 * it. Mobs enter through spawnTrackedMob or trackMob. After ItemsAdder data loads, a MobTracker is
 * created once, its listeners are registered and a repeating async task starts; the task updates
 * each mob whose entity is valid and hands invalid ones to removeDisguises. The damage handlers
 * pass final damage from players, arrows and non-combat causes to the mob. A hit dealt by a
 * tracked mob triggers its attack, and wither skulls fired by a tracked wither go to its mob type.
 */
package ia.util;

import dev.lone.itemsadder.api.Events.ItemsAdderLoadDataEvent;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class DisguisedMobListener implements PluginListener
{
    private final Plugin plugin;
    private final PluginInstance registry;
    private MobTracker storage;
    private boolean started;
    /**
     * Set by the constructor, so getInstance returns the most recently constructed listener, or
     * null before any exists.
     */
    private static DisguisedMobListener instance;

    public DisguisedMobListener(Plugin plugin, PluginInstance registry)
    {
        instance = this;
        this.plugin = plugin;
        this.registry = registry;
        EventHelper.registerListenerOnce(this, plugin);
    }

    public static DisguisedMobListener getInstance()
    {
        return instance;
    }

    /**
     * Registers the mob under the UUID of its disguise's entity, and trackable types also go into
     * tickingMobs. The shared disguisedMobs map is what every handler below and the timer look up.
     */
    public CustomMob spawnTrackedMob(MobType mobType, Location location)
    {
        CustomMob customMob = CustomMob.spawnAt(mobType, location);
        MobTracker.disguisedMobs.put(customMob.getDisguise().getEntity().getUniqueId(), customMob);
        if (mobType.trackable) {
            MobTracker.tickingMobs.put(customMob.getDisguise().getEntity().getUniqueId(), customMob);
        }

        return customMob;
    }

    /**
     * Same registration as spawnTrackedMob, but it wraps an existing entity; the key is still
     * taken from the disguise's entity.
     */
    public void trackMob(MobType mobType, Entity entity)
    {
        CustomMob customMob = CustomMob.fromEntity(mobType, entity);
        MobTracker.disguisedMobs.put(customMob.getDisguise().getEntity().getUniqueId(), customMob);
        if (mobType.trackable) {
            MobTracker.tickingMobs.put(customMob.getDisguise().getEntity().getUniqueId(), customMob);
        }
    }

    /**
     * Only called from onItemsAdderLoad after storage is assigned, so this.storage is set whenever
     * the task runs. The task walks disguisedMobs, not tickingMobs.
     */
    private void scheduleTicks()
    {
        TaskScheduler.runAsyncTimer((Consumer<BukkitRunnable>)(runnable -> {
            for (Map.Entry<UUID, CustomMob> customMobEntry : (Set<Map.Entry<UUID, CustomMob>>) MobTracker.disguisedMobs.entrySet()) {
                if (customMobEntry.getValue().getDisguise().getEntity().isValid()) {
                    customMobEntry.getValue().updateState();
                } else {
                    this.storage.removeDisguises(customMobEntry.getValue().getDisguise().getEntity());
                }
            }
        }), 0L, 10L);
    }

    @EventHandler
    private void onItemsAdderLoad(ItemsAdderLoadDataEvent event)
    {
        if (this.storage == null) {
            this.storage = new MobTracker(this.plugin);
        }
        // enabled is read on every load event. started guards the one-time listener registration
        // and timer so a reload does not add a second task, while restoreAllDisguises runs on each
        // enabled load.
        if (this.storage.enabled) {
            if (!this.started) {
                this.started = true;
                this.storage.registerListeners();
                this.scheduleTicks();
            }
            this.storage.restoreAllDisguises();
        }
    }

    @EventHandler(ignoreCancelled = true)
    private void onEntityDamageByEntity(EntityDamageByEntityEvent event)
    {
        // Damage that EventHelper flags as the plugin's own custom damage is skipped here.
        if (EventHelper.isCustomEntityDamageEvent(event))
        {
            return;
        }
        Entity damager = event.getDamager();
        // Only direct player hits and arrows count here; any other attacker is ignored by this
        // handler, and player victims never reach the lookup.
        if (!(damager.getType() == EntityType.PLAYER || damager.getType() == EntityType.ARROW)) {
            return;
        }
        if (event.getEntity().getType() == EntityType.PLAYER) {
            return;
        }
        if (!DisguiseAPI.isDisguised(event.getEntity())) {
            return;
        }
        if (!MobTracker.disguisedMobs.containsKey(event.getEntity().getUniqueId())) {
            return;
        }
        CustomMob customMob = (CustomMob) MobTracker.disguisedMobs.get(event.getEntity().getUniqueId());
        // Damage is applied before the shooter check, so an arrow from a non-player still hurts
        // the mob but, with player left null, skips the boss bar update.
        customMob.hurt(event.getFinalDamage());
        Player player = null;
        if (event.getDamager().getType() == EntityType.PLAYER) {
            player = (Player)event.getDamager();
        } else if (event.getDamager().getType() == EntityType.ARROW) {
            Arrow arrow = (Arrow)event.getDamager();
            if (arrow.getShooter() instanceof Player) {
                player = (Player)arrow.getShooter();
            }
        }
        if (player == null) {
            return;
        }
        customMob.updateBossBar();
    }

    @EventHandler(ignoreCancelled = true)
    private void onEntityDamage(EntityDamageEvent event)
    {
        if (event.getEntity().getType() == EntityType.PLAYER) {
            return;
        }
        // EntityDamageByEntityEvent extends EntityDamageEvent, so Bukkit also calls this handler
        // for hits; skipping melee, sweep and projectile causes keeps those from being counted
        // twice alongside onEntityDamageByEntity.
        if (event.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK || event.getCause() == EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK || event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE) {
            return;
        }
        if (!DisguiseAPI.isDisguised(event.getEntity())) {
            return;
        }
        if (!MobTracker.disguisedMobs.containsKey(event.getEntity().getUniqueId())) {
            return;
        }
        ((CustomMob) MobTracker.disguisedMobs.get(event.getEntity().getUniqueId())).hurt(event.getFinalDamage());
    }

    /**
     * Fires when a tracked disguised entity is the damager, whatever the victim is, and lets the
     * mob run its attack.
     */
    @EventHandler(ignoreCancelled = true)
    private void onDisguisedAttackerHit(EntityDamageByEntityEvent event)
    {
        if (EventHelper.isCustomEntityDamageEvent(event))
        {
            return;
        }
        if (!DisguiseAPI.isDisguised(event.getDamager())) {
            return;
        }
        if (!MobTracker.disguisedMobs.containsKey(event.getDamager().getUniqueId())) {
            return;
        }
        CustomMob customMob = (CustomMob) MobTracker.disguisedMobs.get(event.getDamager().getUniqueId());
        customMob.attack();
    }

    /**
     * MONITOR with ignoreCancelled runs after the other priorities and only for launches that
     * remain uncancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onWitherSkullLaunch(ProjectileLaunchEvent event)
    {
        if (!(event.getEntity() instanceof WitherSkull)) {
            return;
        }
        WitherSkull witherSkull = (WitherSkull)event.getEntity();
        if (!(witherSkull.getShooter() instanceof Wither)) {
            return;
        }
        Wither wither = (Wither)witherSkull.getShooter();
        if (!DisguiseAPI.isDisguised(wither)) {
            return;
        }
        if (!MobTracker.disguisedMobs.containsKey(wither.getUniqueId())) {
            return;
        }
        CustomMob customMob = (CustomMob) MobTracker.disguisedMobs.get(wither.getUniqueId());
        // The mob type receives both the launch event and the skull, so it can act on either.
        customMob.getMobType().onProjectileLaunch(event, witherSkull);
    }
}
