package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.api.CustomEntity;
import dev.lone.itemsadder.api.Events.CustomEntityDeathEvent;

import ia.nms.entity.EntityNmsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps the custom entities: the defined ones (by namespaced id) and the spawned models, which it shows to the
 * players around them, animates on death and hurt, and removes with the plug-in.
 */
public class EntityAnimationManager implements PluginListener {
    /** The built-in player model, whose animations are the emotes. */
    public static final String PLAYER_MODEL_ID = "_iainternal:player";
    /** Marks an entity as linked to a custom entity (value: the UUID of its carrier). */
    public static final NamespacedKey LINKED_ENTITY_KEY = new NamespacedKey("itemsadder", "linked_entity");
    /** Marks an entity as a part of a custom entity model. */
    public static final NamespacedKey MODEL_MARKER_KEY = new NamespacedKey("itemsadder", "model_part");
    static final String SKIN_METADATA = "ItemsAdderPlayerSkin";
    static final String BONE_METADATA = "ItemsAdderBone";

    private static EntityAnimationManager instance;

    private final Plugin plugin;
    /** The defined custom entities, by namespaced id. */
    public final Map<String, MobSpawnConfig> customEntities = new ConcurrentHashMap<>();
    private final List<MobModelInstance> models = new CopyOnWriteArrayList<>();
    private final Map<UUID, MobModelInstance> byEntity = new ConcurrentHashMap<>();

    EntityAnimationManager(Plugin plugin) {
        this.plugin = plugin;
        this.register(plugin);
        TaskScheduler.runSyncTimer((Consumer<BukkitRunnable>) runnable -> this.updateViewers(), 20L, 10L);
    }

    public static EntityAnimationManager getInstance() {
        if (instance == null) {
            instance = new EntityAnimationManager(Main.getInstance());
        }
        return instance;
    }

    /** Dresses an entity with a player skin (texture value); models spawned on it later wear it too. */
    public static void applySkin(LivingEntity entity, String skin) {
        entity.setMetadata(SKIN_METADATA, new FixedMetadataValue(Main.getInstance(), skin));
    }

    /**
     * Puts the model of a custom entity on a living entity (replacing the model it had).
     *
     * @param autoSpawn the model is shown to the players around it by itself
     * @param visible   the entity is set up to carry the model (scale, AI, effects)
     * @param applySkin the entity is readied as on spawn (hidden, dressed with the skin)
     * @param showNow   the model is shown to the players of the world at once
     * @return the model, null if the id is unknown
     */
    public MobModelInstance spawnModel(String id, String playerSkin, LivingEntity entity, boolean autoSpawn, boolean visible, boolean applySkin, boolean showNow) {
        MobSpawnConfig config = this.customEntities.get(id);
        if (config == null) {
            return null;
        }
        MobModelInstance previous = this.findByEntity(entity);
        if (previous != null) {
            previous.destroy();
        }
        if (playerSkin == null && entity.hasMetadata(SKIN_METADATA)) {
            playerSkin = entity.getMetadata(SKIN_METADATA).get(0).asString();
        }

        MobModelInstance model = new MobModelInstance(config, autoSpawn);
        model.attach(entity, visible, applySkin);
        this.models.add(model);
        this.byEntity.put(entity.getUniqueId(), model);
        new CustomEntity(model);
        model.initAnimations();
        if (config.mobDefinition.playerModel) {
            model.changePlayerSkin(playerSkin);
        }
        if (showNow) {
            model.showTo(entity.getWorld(), true);
        }
        return model;
    }

    public MobModelInstance findByEntity(Entity entity) {
        return entity == null ? null : this.byEntity.get(entity.getUniqueId());
    }

    /** The spawned model nearest to a location, within 3 blocks. */
    public MobModelInstance getEntityAt(Location location) {
        MobModelInstance nearest = null;
        double best = 3.0D;
        for (MobModelInstance model : this.models) {
            Location at = model.getLocation();
            if (at.getWorld() == null || !at.getWorld().equals(location.getWorld())) {
                continue;
            }
            double distance = at.distance(location);
            if (distance <= best) {
                best = distance;
                nearest = model;
            }
        }
        return nearest;
    }

    /** Ids of the defined custom entities starting with {@code prefix} (namespace or id); internal ones on demand. */
    public List<String> getEntityNames(String prefix, boolean includeInternal) {
        List<String> names = new ArrayList<>();
        String search = prefix == null ? "" : prefix.toLowerCase();
        for (String id : this.customEntities.keySet()) {
            if (!includeInternal && id.startsWith("_iainternal:")) {
                continue;
            }
            if (id.startsWith(search) || id.substring(id.indexOf(':') + 1).startsWith(search)) {
                names.add(id);
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The emotes: the animations of the player model. */
    public List<String> getEmoteNames() {
        MobSpawnConfig player = this.customEntities.get(PLAYER_MODEL_ID);
        return player == null ? new ArrayList<>() : player.mobDefinition.getAnimationsNames();
    }

    public boolean hasEmotes() {
        return !this.getEmoteNames().isEmpty();
    }

    /** Seats an entity on a seat of a model. */
    public void mount(LivingEntity passenger, SeatEntity seat) {
        seat.mount(passenger);
    }

    public void dismount(SeatEntity seat) {
        if (seat.isOccupied()) {
            seat.removePassenger();
        }
    }

    public void dismountAll(MobModelInstance model) {
        model.ejectPassengers();
    }

    /** Forgets a destroyed model. */
    void unregister(MobModelInstance model) {
        this.models.remove(model);
        LivingEntity entity = model.getEntity();
        if (entity != null) {
            this.byEntity.remove(entity.getUniqueId(), model);
        }
    }

    /**
     * Shows each model to the players that came near it and removes it from those who went away, then updates it for
     * its viewers (its bones' looks, riders set back on locked seats).
     */
    private void updateViewers() {
        for (MobModelInstance model : this.models) {
            if (!model.autoSpawn || model.destroyed) {
                continue;
            }
            World world = model.getWorld();
            for (Player player : Bukkit.getOnlinePlayers()) {
                boolean near = world != null && world.equals(player.getWorld()) && player.getLocation().distance(model.getLocation()) <= model.viewDistance;
                if (near && !model.isViewer(player)) {
                    model.addViewer(player, true);
                } else if (!near && model.isViewer(player)) {
                    model.removeViewer(player);
                    EntityNmsHelper.getInstance().destroyEntities(player, model.getViewerIds());
                }
            }
            model.updateViewers();
        }
    }

    @EventHandler
    private void onQuit(PlayerQuitEvent event) {
        for (MobModelInstance model : this.models) {
            model.removeViewer(event.getPlayer());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    private void onBoneDamage(EntityDamageEvent event) {
        if (event.getEntity().hasMetadata(BONE_METADATA)) {
            event.setCancelled(true); // the bones of a model are not hit, its carrier is
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onDamage(EntityDamageEvent event) {
        MobModelInstance model = this.byEntity.get(event.getEntity().getUniqueId());
        if (model != null) {
            model.playHurt();
        }
    }

    @EventHandler
    private void onDeath(EntityDeathEvent event) {
        MobModelInstance model = this.byEntity.get(event.getEntity().getUniqueId());
        if (model == null) {
            return;
        }
        Bukkit.getPluginManager().callEvent(new CustomEntityDeathEvent(event.getEntity(), model));
        model.playAnimation(model.getDeathAnimation(), 0, model::destroy);
    }

    @EventHandler
    private void onPluginDisable(PluginDisableEvent event) {
        if (event.getPlugin() != this.plugin) {
            return;
        }
        // the bones are world entities: they go with the plug-in instead of being saved with their chunks
        for (MobModelInstance model : this.models) {
            model.destroy();
        }
    }
}
