/*
 * Drives a multi-part animated model bound either to a living entity or to a bare location. The
 * constructor reads the animation slots from the mob definition. init, reached through spawn,
 * attach or attachAt, then binds the entity handle, sends the base entity's destroy packet to
 * viewers, and builds the animator and the optional shadow. initAnimations builds one BoneModel
 * per part and records their entity ids. Viewers live in a synchronized list plus a map by player,
 * and every show, hide and destroy step sends packets to that shared set. Play, queue and
 * equipment calls all go through the AnimationController created in init, so init must run before
 * any of them.
 */
package ia.util;

import com.google.gson.JsonObject;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.api.CustomEntity;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ia.nms.bodycontrol.BodyControlFactory;
import ia.nms.bodycontrol.BodyController;
import config.ServerVersionCheck;
import ia.nms.entity.EntityNmsHelper;
import ia.nms.network.PacketManager;
import ia.nms.particle.Particles;
import shadow.FallingBlockShadow;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Pose;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Consumer;
import org.bukkit.util.Vector;

public class MobModelInstance {
    public final MobSpawnConfig definition;

    /**
     * Set to the current time at the end of init and read by isCooldownReady to measure the
     * one-second warm-up.
     */
    public long lastUpdateTime;
    public boolean cooldownReady;
    public boolean toggleFlag;
    public boolean stateFlag;
    public boolean checkView = true;
    public boolean optionFlag;
    public boolean customFlag;
    public boolean statusFlag;
    public boolean hasHead;
    public CustomEntity customEntity;
    /**
     * Holds the destroy packet built in init from the bound entity's id; refreshViewers resends it
     * so viewers see only the model parts and not the base entity.
     */
    Object entityTracker;
    public Location location;
    boolean destroyed;
    AnimationController animator;
    MobAnimation defaultAnimation;
    MobAnimation idleAnimation;
    MobAnimation walkAnimation;
    MobAnimation attackAnimation;
    MobAnimation deathAnimation;
    MobAnimation flyAnimation;
    public List<SeatEntity> passengers = new ArrayList<>();
    /**
     * Keyed by part id; getAnimation and getMount lowercase their argument, so they only find
     * parts whose ids are stored in lowercase.
     */
    public LinkedHashMap<String, BoneModel> animations = new LinkedHashMap<>();
    public LinkedHashMap<String, BoneModel> animationsByName = new LinkedHashMap<>();
    /**
     * Two ids per bone, the display entity and its linked entity, filled by initAnimations; every
     * hide and destroy path sends this whole array to a player in one call.
     */
    private int[] viewerIds = new int[0];
    public BoneModel leftHandModel;
    public BoneModel rightHandModel;
    public BoneModel hatModel;
    boolean spawnedVisible;
    boolean autoSpawn = true;
    public EntityHandle entityHandle;
    public FallingBlockShadow nmsView;
    /**
     * viewers and viewerMap must hold the same Viewer objects; addViewer, removeViewer and
     * destroyInternal change both together.
     */
    final List<Viewer> viewers = Collections.synchronizedList(new ArrayList<>());
    final Map<Player, Viewer> viewerMap = Collections.synchronizedMap(new HashMap<>());
    float yaw;
    float bodyYaw;
    float pitch;
    Location spawnLocation;
    boolean swimming;
    boolean gliding;
    String playerSkin;
    public boolean extraFlag;
    public boolean playerBound;
    private boolean hidden;
    double viewDistance;
    private BodyController effects;

    /**
     * The constructor does not bind an entity, so entityHandle is still null when
     * updateViewDistance runs here and viewDistance starts at 60.
     */
    public MobModelInstance(MobSpawnConfig definition, boolean autoSpawn) {
        this.definition = definition;
        // Falls back to the first entry in the map's iteration order, or null when the definition
        // has no animations; init later uses it to seed the animator.
        this.defaultAnimation = definition.mobDefinition.animationsByName.values().stream().findFirst().orElse(null);
        this.idleAnimation = definition.mobDefinition.animationsByType.get(AnimationType.IDLE);
        this.walkAnimation = definition.mobDefinition.animationsByType.get(AnimationType.WALK);
        this.attackAnimation = definition.mobDefinition.animationsByType.get(AnimationType.ATTACK);
        this.deathAnimation = definition.mobDefinition.animationsByType.get(AnimationType.DEATH);
        this.flyAnimation = definition.mobDefinition.animationsByType.get(AnimationType.FLY);

        // Stops at the first part marked HEAD; hasHead stays false when no part has that body
        // part.
        for(Map.Entry<String, ModelPart> entry : definition.mobDefinition.parts.entrySet()) {
            if(entry.getValue().bodyPart == BodyPart.HEAD) {
                this.hasHead = true;
                break;
            }
        }

        if(this.definition.mobDefinition.playerModel) {
            // Player-shaped models start with a fixed encoded skin value, which changePlayerSkin
            // also falls back to.
            this.playerSkin = "ewogICJ0aW1lc3RhbXAiIDogMTY0MzE3MDI3Mjg4NywKICAicHJvZmlsZUlkIiA6ICIzZmM3ZmRmOTM5NjM0YzQxOTExOTliYTNmN2NjM2ZlZCIsCiAgInByb2ZpbGVOYW1lIiA6ICJZZWxlaGEiLAogICJzaWduYXR1cmVSZXF1aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAgICAgICJ1cmwiIDogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTQ5MWUyZDMwNzFmNmYxNGQ5MTY3OGU4YTRjZWE2ZGIyMzUxMDI4MTVjNmZmM2QxOWIwYmI5ZTE2ZjlhYjUyZCIsCiAgICAgICJtZXRhZGF0YSIgOiB7CiAgICAgICAgIm1vZGVsIiA6ICJzbGltIgogICAgICB9CiAgICB9CiAgfQp9";
        }

        this.autoSpawn = autoSpawn;
        this.updateViewDistance();
    }

    LivingEntity spawn(Location location) {
        return this.spawn(location, null);
    }

    /**
     * Clones the location so the caller's object is not changed by the spawn.
     */
    LivingEntity spawn(Location location, Consumer spawnCallback) {
        final Location spawnLocation = location.clone();
        // Bukkit runs this function on the new entity before adding it to the world, so the body
        // yaw and the setup are in place before any client sees it.
        final LivingEntity livingEntity = (LivingEntity) spawnLocation.getWorld().spawn(spawnLocation, this.definition.entityType.getEntityClass(), (consumer) -> {
            // Align the body rotation with the head rotation before the entity is shown
            EntityNmsHelper.getInstance().setBodyYaw(consumer, EntityNmsHelper.getInstance().getHeadYaw(consumer));
            // Setup here runs with true; attach later runs setupEntity again with false, because
            // applySkin is passed as true below.
            this.definition.setupEntity((LivingEntity) consumer, this.playerSkin, true);
            if(spawnCallback != null) {
                spawnCallback.accept((LivingEntity) consumer);
            }

        });
        this.entityHandle = new EntityHandle(livingEntity);
        // The handle set above is replaced by the one init creates from the same entity.
        return this.attach(livingEntity, true, true);
    }

    LivingEntity attach(LivingEntity entity, boolean visible) {
        return this.attach(entity, visible, false);
    }

    LivingEntity attach(LivingEntity entity, boolean visible, boolean applySkin) {
        return this.init(entity, null, visible, applySkin).getEntity();
    }

    /**
     * Binds the model to a location with no entity, so the visibility, skin, hitbox and
     * body-control steps in init are skipped.
     */
    MobModelInstance attachAt(Location location) {
        return this.init(null, location, false, false);
    }

    /**
     * Callers reach this through spawn, attach or attachAt and get back this instance for
     * chaining.
     */
    MobModelInstance init(LivingEntity entity, Location location, boolean visible, boolean applySkin) {
        this.spawnedVisible = visible;
        if(entity != null) {
            this.entityHandle = new EntityHandle(entity);
        } else {
            this.entityHandle = new EntityHandle(location);
        }

        // A Player entity counts as player-bound only while it is in the online-player list.
        if(entity instanceof Player) {
            this.playerBound = Bukkit.getOnlinePlayers().contains(entity);
        }

        // Player-bound models never auto-spawn and are never treated as spawned visible, which
        // also keeps despawn from removing the player.
        if(this.playerBound) {
            this.autoSpawn = false;
            this.spawnedVisible = false;
        }

        if(this.entityHandle.entity != null) {
            this.entityHandle.entity.setMetadata("ItemsAdderEntity", new FixedMetadataValue(Main.getInstance(), this.definition.mobDefinition.getNamespacedID()));
        }

        // The destroy packet is built only when the handle reports an entity; without one,
        // entityTracker stays null and refreshViewers sends nothing.
        if(this.entityHandle.hasEntity()) {
            this.entityTracker = PacketManager.getHandler().createEntityDestroy(this.entityHandle.entity.getEntityId());
        }

        // The handle's current location becomes both the spawn location and the public location
        // field before the position and the shadow are set up.
        this.spawnLocation = this.entityHandle.getLocation();
        this.location = this.spawnLocation;
        if(this.autoSpawn) {
            this.refreshViewers();
        }

        // Must run before the shadow is created and before the animator exists, so the yaw, pitch
        // and body yaw fields are already filled in radians.
        this.refreshPosition();
        if(this.definition.shadowEnabled) {
            this.nmsView = FallingBlockShadow.create(this.spawnLocation);
        }

        if(!(this.entityHandle.entity instanceof Player)) {
            this.refreshSounds();
        }

        // The animator starts with the default animation resolved by name from the definition, or
        // with null when there is none.
        this.animator = new AnimationController(this, this.defaultAnimation == null ? null : this.definition.mobDefinition.animationsByName.get(this.defaultAnimation.name));
        // Entity changes are made only for a visible, non-player-bound binding: optional skin,
        // hitbox, mob setup, body control, and clearing fire.
        if(!this.playerBound && visible) {
            if(applySkin) {
                this.definition.setupEntity(this.entityHandle.entity, this.playerSkin, false);
            }

            this.applyEntityScale();
            if(this.entityHandle.entity instanceof Mob) {
                EntityNmsHelper.getInstance().configureMob((Mob)this.entityHandle.entity, true);
            }

            this.attachEffects();
            this.entityHandle.entity.setFireTicks(0);
            // The visual-fire setter is called only on servers that the version check marks as
            // 1.17 or newer.
            if(ServerVersionCheck.isMc117Plus) {
                this.entityHandle.entity.setVisualFire(false);
            }
        }

        this.lastUpdateTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Replaces any previous controller with a new one from the definition's body-control setting;
     * a null result leaves the entity untouched.
     */
    public void attachEffects() {
        this.effects = BodyControlFactory.create(this.getDefinition().bodyControl);
        if(this.effects != null) {
            this.effects.isEligible(this.entityHandle.entity);
        }
    }

    public void detachEffects() {
        if(this.effects != null) {
            this.effects.isExcluded(this.entityHandle.entity);
        }
    }

    /**
     * Player-bound and entity-less instances keep their hitbox. Otherwise the height includes the
     * offset: a size of width 1 and height 2 with an offset height of 0.5 gives width 1 and height
     * 2.5.
     */
    public void applyEntityScale() {
        if(this.playerBound) {
            return;
        }
        if(!this.entityHandle.hasEntity()) {
            return;
        }
        if(this.definition.mobDefinition.hasHitbox()) {
            EntityNmsHelper.getInstance().setHitbox(this.entityHandle.entity, this.definition.mobDefinition.hitboxSize.width, this.definition.mobDefinition.hitboxOffset.height + this.definition.mobDefinition.hitboxSize.height);
        }

    }

    /**
     * Copies the entity's hand and helmet items onto the matching bones, but only while an
     * animation is current and does not hide that slot; it needs init to have run so the animator
     * exists.
     */
    public void syncEquipment() {
        if(!this.entityHandle.hasEntity()) {
            return;
        }

        EntityEquipment entityEquipment = this.entityHandle.entity.getEquipment();
        if(entityEquipment == null) {
            return;
        }

        if(this.rightHandModel != null && this.animator.current != null && !this.animator.current.hideMainHand) {
            this.rightHandModel.setItem(entityEquipment.getItemInMainHand(), EquipmentSlot.HAND);
        }

        if(this.leftHandModel != null && this.animator.current != null && !this.animator.current.hideOffHand) {
            this.leftHandModel.setItem(entityEquipment.getItemInOffHand(), EquipmentSlot.OFF_HAND);
        }

        if(this.hatModel != null && this.animator.current != null && !this.animator.current.hideHelmet) {
            this.hatModel.setItem(entityEquipment.getHelmet(), EquipmentSlot.HEAD);
        }

    }

    /**
     * Player-shaped models are skipped; each bone's burning state follows whether the entity has
     * any fire ticks left.
     */
    public void updateFireVisuals() {
        if(this.definition.mobDefinition.playerModel) {
            return;
        }
        if(!this.entityHandle.hasEntity()) {
            return;
        }

        try {
            // If the bone map changes during iteration, the exception is swallowed and this round
            // of updates is simply cut short.
            this.animations.forEach((key, modelBone) -> modelBone.display.setBurning(this.viewers, this.entityHandle.entity.getFireTicks() > 0));
        } catch (ConcurrentModificationException ignored) {
        }

    }

    public List getViewerList() {
        return this.viewers;
    }

    public boolean isViewer(Player player) {
        return this.viewerMap.containsKey(player);
    }

    public void showTo(World world) {
        this.showTo(world, false);
    }

    public void showTo(World world, boolean forceAnimate) {
        for(Player player : world.getPlayers()) {
            this.addViewer(player, forceAnimate);
        }

    }

    public Viewer addViewer(Player player) {
        return this.addViewer(player, false);
    }

    /**
     * An offline player gets null and an existing viewer is returned as is. A new viewer is only
     * registered, and its bones are spawned only when forceAnimate is true.
     */
    public Viewer addViewer(Player player, boolean forceAnimate) {
        if(!player.isOnline()) {
            return null;
        } else if(this.isViewer(player)) {
            return this.viewerMap.get(player);
        } else {
            Viewer viewer = new Viewer(player, this);
            this.viewers.add(viewer);
            this.viewerMap.put(player, viewer);
            if(forceAnimate) {
                this.showViewer(viewer);
            }

            return viewer;
        }
    }

    /**
     * For a player who is not a viewer, the map returns null and the list removal does nothing.
     */
    public void removeViewer(Player player) {
        this.viewers.remove(this.viewerMap.get(player));
        this.viewerMap.remove(player);
    }

    public int[] getViewerIds() {
        return this.viewerIds;
    }

    public AnimationController getAnimator() {
        return this.animator;
    }

    public Location getLocation() {
        return this.entityHandle.getLocation();
    }

    public Location getSpawnLocation() {
        return this.spawnLocation;
    }

    public boolean isSwimming() {
        return this.swimming;
    }

    public boolean isGliding() {
        return this.gliding;
    }

    public World getWorld() {
        return this.getLocation().getWorld();
    }

    public LivingEntity getEntity() {
        return this.entityHandle.entity;
    }

    /**
     * Resends the base-entity destroy packet to every viewer so the real entity stays hidden
     * behind the model; it does nothing without auto-spawn, an entity or viewers.
     */
    public void refreshViewers() {
        if(this.autoSpawn && this.entityHandle.hasEntity()) {
            if(this.viewers.size() == 0) {
                return;
            }

            for(Viewer viewer : this.viewers) {
                PacketManager.getHandler().sendPacket(viewer.player, this.entityTracker);
            }

        }
    }

    /**
     * The potion lasts Integer.MAX_VALUE ticks at amplifier 1, as ambient with particles off.
     */
    public static void makeInvisible(Entity entity) {
        if(entity != null) {
            PacketSender.prepareInvisible(entity);
            ((LivingEntity)entity).addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 2147483647, 1, true, false));
        }
    }

    /**
     * Follows a UUID string stored in the persistent data to an entity in the same world; it
     * returns null when no link is stored, and UUID.fromString throws on a malformed value.
     */
    public static Entity findMobEntity(Entity entity) {
        String linkedId = entity.getPersistentDataContainer().get(EntityAnimationManager.LINKED_ENTITY_KEY, PersistentDataType.STRING);
        if(linkedId == null) {
            return null;
        } else {
            UUID uuid = UUID.fromString(linkedId);
            return entity.getWorld().getEntity(uuid);
        }
    }

    /**
     * Only an INTEGER value under the marker key counts; the same key with another data type does
     * not match.
     */
    public static boolean isMobEntity(Entity entity) {
        return entity.getPersistentDataContainer().has(EntityAnimationManager.MODEL_MARKER_KEY, PersistentDataType.INTEGER);
    }

    public BoneModel getAnimation(String name) {
        return this.animations.get(name.toLowerCase());
    }

    /**
     * A null skin is replaced by the fixed default value. The result is then applied to the
     * entity, if any, and to every bone.
     */
    public void changePlayerSkin(String skin) {
        if(skin == null) {
            skin = "ewogICJ0aW1lc3RhbXAiIDogMTY0MzE3MDI3Mjg4NywKICAicHJvZmlsZUlkIiA6ICIzZmM3ZmRmOTM5NjM0YzQxOTExOTliYTNmN2NjM2ZlZCIsCiAgInByb2ZpbGVOYW1lIiA6ICJZZWxlaGEiLAogICJzaWduYXR1cmVSZXF1aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAgICAgICJ1cmwiIDogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTQ5MWUyZDMwNzFmNmYxNGQ5MTY3OGU4YTRjZWE2ZGIyMzUxMDI4MTVjNmZmM2QxOWIwYmI5ZTE2ZjlhYjUyZCIsCiAgICAgICJtZXRhZGF0YSIgOiB7CiAgICAgICAgIm1vZGVsIiA6ICJzbGltIgogICAgICB9CiAgICB9CiAgfQp9";
        }

        // A long value naming the skin service is treated as a link: its last path segment is used
        // as a UUID and looked up with a 5000 ms timeout, and the texture is read from
        // data.texture.value in the reply.
        if(skin.length() > 16 && (skin.contains("minesk.in") || skin.contains("mineskin.org"))) {
            try {
                String[] split = skin.split("/");
                JsonObject json = Main.fetchJson("https://api.mineskin.org/get/uuid/" + split[split.length - 1], 5000);
                skin = json.get("data").getAsJsonObject().get("texture").getAsJsonObject().get("value").getAsString();
            } catch (Exception e) {
                Messages.logError("Failed to fetch custom player texture: " + skin);
                // Timeouts log only their message, while other failures print a stack trace;
                // either way the default skin is used instead.
                if(e instanceof SocketTimeoutException) {
                    Messages.logError(e.getMessage());
                } else {
                    e.printStackTrace();
                }

                skin = "ewogICJ0aW1lc3RhbXAiIDogMTY0MzE3MDI3Mjg4NywKICAicHJvZmlsZUlkIiA6ICIzZmM3ZmRmOTM5NjM0YzQxOTExOTliYTNmN2NjM2ZlZCIsCiAgInByb2ZpbGVOYW1lIiA6ICJZZWxlaGEiLAogICJzaWduYXR1cmVSZXF1aXJlZCIgOiB0cnVlLAogICJ0ZXh0dXJlcyIgOiB7CiAgICAiU0tJTiIgOiB7CiAgICAgICJ1cmwiIDogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTQ5MWUyZDMwNzFmNmYxNGQ5MTY3OGU4YTRjZWE2ZGIyMzUxMDI4MTVjNmZmM2QxOWIwYmI5ZTE2ZjlhYjUyZCIsCiAgICAgICJtZXRhZGF0YSIgOiB7CiAgICAgICAgIm1vZGVsIiA6ICJzbGltIgogICAgICB9CiAgICB9CiAgfQp9";
            }
        }

        this.playerSkin = skin;
        if(this.entityHandle.hasEntity()) {
            EntityAnimationManager.applySkin(this.entityHandle.entity, this.playerSkin);
        }

        this.animations.forEach((key, modelBone) -> modelBone.setPlayerSkin(this.playerSkin));
    }

    public String getPlayerSkin() {
        return this.playerSkin;
    }

    /**
     * Must run after init, because each BoneModel is built with this instance. It fills both part
     * maps, the hand and hat slots, and the id array used for hiding.
     */
    public void initAnimations() {
        List<Integer> idList = new ArrayList<>();
        this.definition.mobDefinition.parts.forEach((key, modelPart) -> {
            BoneModel bone = new BoneModel(this, modelPart);
            this.animations.put(modelPart.getId(), bone);
            this.animationsByName.put(modelPart.getId(), bone);
            idList.add(bone.display.entityId);
            idList.add(bone.display.linkedEntityId);
            if(bone.part.bodyPart == BodyPart.LEFT_HAND) {
                this.leftHandModel = bone;
            } else if(bone.part.bodyPart == BodyPart.RIGHT_HAND) {
                this.rightHandModel = bone;
            } else if(bone.part.bodyPart == BodyPart.HAT) {
                this.hatModel = bone;
            }

        });
        // For three parts this gives six ids, in the order display, linked, display, linked and so
        // on, following the definition's part iteration.
        this.viewerIds = idList.stream().mapToInt(i -> i).toArray();
        // Linking runs only after every bone exists, so each bone can look up any other part in
        // the complete map.
        this.animations.forEach((key, model) -> model.link(this.animations));
        this.refreshViewers();
    }

    /**
     * Clears each viewer's hidden flag and respawns every bone for it, refreshing the seat of any
     * MOUNT bone that has one, then hides the base entity again.
     */
    public void updateViewers() {

        // The size is read once, so viewers added during the loop are not visited.
        int viewerCount = this.viewers.size();

        for(int i = 0; i < viewerCount; i++) {
            Viewer viewer = this.viewers.get(i);
            viewer.hidden = false;
            this.animations.forEach((key, modelBone) -> {
                modelBone.respawn(viewer);
                if(modelBone.part.bodyPart == BodyPart.MOUNT && modelBone.getSeat() != null) {
                    modelBone.getSeat().refresh();
                }

            });
        }

        this.refreshViewers();
    }

    /**
     * An unknown player is added first; an offline player gets null from addViewer and nothing is
     * shown.
     */
    public void refreshViewer(Player player) {
        Viewer viewer = this.viewerMap.get(player);
        if(viewer == null) {
            viewer = this.addViewer(player);
        }
        if(viewer != null) {
            this.showViewer(viewer);
        }
    }

    void refreshAllViewers() {
        int size = this.viewers.size();
        for(int i = 0; i < size; i++) {
            Viewer viewer = this.viewers.get(i);
            showViewer(viewer);
        }
    }

    /**
     * Acts only on a viewer already flagged hidden: it clears the flag and spawns every bone with
     * false.
     */
    void hideFrom(Viewer viewer) {
        if (!viewer.hidden) {
            return;
        }

        viewer.hidden = false;
        this.animations.forEach((key, modelBone) -> modelBone.spawn(viewer, false));
        this.refreshViewers();
    }


    /**
     * Spawns every bone with true regardless of the hidden flag, then resends the base-entity
     * destroy packet.
     */
    void showViewer(Viewer viewer) {
        viewer.hidden = false;
        this.animations.forEach((key, modelBone) -> {
            modelBone.spawn(viewer, true);
        });
        this.refreshViewers();
    }

    /**
     * A viewer already marked hidden is skipped, so the destroy packet is not sent twice.
     */
    public void hideFromViewer(Viewer viewer) {
        if(viewer.hidden) {
            return;
        }

        viewer.hidden = true;
        EntityNmsHelper.getInstance().destroyEntities(viewer.player, this.viewerIds);
        this.refreshViewers();
    }

    /**
     * Unlike hideFromViewer, this does not resend the base-entity destroy packet afterwards.
     */
    public void hideFromAll() {
        int size = this.viewers.size();
        for(int i = 0; i < size; i++) {
            Viewer viewer = this.viewers.get(i);
            if(!viewer.hidden) {
                viewer.hidden = true;
                EntityNmsHelper.getInstance().destroyEntities(viewer.player, this.viewerIds);
            }
        }
    }

    void destroy() {
        this.destroyInternal(true);
    }

    /**
     * Marks the instance destroyed first, then removes seats and hides all bone ids from each
     * viewer. The shadow destroy uses the viewer list, so it must come before the viewers are
     * cleared.
     */
    void destroyInternal(boolean isGone) {
        this.destroyed = true;

        for(SeatEntity seat : this.passengers) {
            seat.destroy(isGone);
        }

        for(int i = 0; i < this.viewers.size(); i++) {
            Viewer viewer = this.viewers.get(i);
            viewer.hidden = true;
            EntityNmsHelper.getInstance().destroyEntities(viewer.player, this.viewerIds);
        }

        if(this.nmsView != null) {
            this.nmsView.destroy(this.viewers);
        }

        this.animator.destroy();
        // The manager is told to unregister before the local maps are emptied; after this,
        // viewers, viewerMap and animations are all empty.
        EntityAnimationManager.getInstance().unregister(this);
        this.animations.clear();
        this.viewers.clear();
        this.viewerMap.clear();
        this.detachEffects();
    }

    public void playAnimation(String animation) {
        this.playAnimation(animation, 0, null);
    }

    public void playAnim(String name, int delay) {
        this.playAnimation(name, delay, null);
    }

    /**
     * A null animation or the one already playing leaves the animator alone; anything else stops
     * the current animation before starting the new one.
     */
    public void playAnimation(MobAnimation animation, int delay) {
        if(animation == null) {
            return;
        }
        if(this.animator.isPlaying(animation)) {
            return;
        }
        this.animator.stop();
        this.animator.play(animation, delay, null);
    }

    /**
     * Callers always get their callback: it runs at once when nothing new starts, and otherwise it
     * is handed to the animator.
     */
    public void playAnimation(MobAnimation animation, int delay, Runnable callback) {
        if(animation == null) {
            if(callback != null) {
                callback.run();
            }
            return;
        }
        if(this.animator.isPlaying(animation)) {
            if(callback != null) {
                callback.run();
            }
            return;
        }
        this.animator.stop();
        this.animator.play(animation, delay, callback);
    }

    public void playAnimation(String animation, int delay, Runnable callback) {
        this.playAnimationNamed(animation, delay, true, callback);
    }

    public void playAnimation(String animation, Runnable callback) {
        this.playAnimationNamed(animation, 0, true, callback);
    }

    /**
     * When allowDuplicate is true and the name is already playing, only the callback runs. In
     * every other case the current animation is stopped before the name is looked up, so an
     * unknown name still stops playback.
     */
    public void playAnimationNamed(String animation, int delay, boolean allowDuplicate, Runnable callback) {
        if(allowDuplicate && this.animator.isPlaying(animation)) {
            if(callback != null) {
                callback.run();
            }
            return;
        }

        this.animator.stop();
        MobAnimation modelAnimation = this.definition.mobDefinition.animationsByName.get(animation);
        if(modelAnimation == null) {
            if(callback != null) {
                callback.run();
            }
            return;
        } else {
            this.animator.play(modelAnimation, delay, callback);
        }
    }

    /**
     * Queuing is skipped for null, for the animation already playing, and for an entity that is
     * dead or invalid.
     */
    public void queueAnimation(MobAnimation animation) {
        if(animation == null) {
            return;
        }
        if(this.animator.isPlaying(animation)) {
            return;
        }
        if(!this.isAlive()) {
            return;
        }
        this.animator.queue(animation);
    }

    public void queueAnimation(String name) {
        this.queueAnimation(this.definition.mobDefinition.animationsByName.get(name));
    }

    public void sendMetadata() {
        this.animations.forEach((key, model) -> model.refreshMetadata(this.viewers));
    }

    public void playHurt() {
        this.playDamageEffect(false);
    }

    /**
     * Player-shaped models are skipped. With red set, each bone is first marked burning, then
     * shows damage, and its metadata is resent asynchronously after a delay of 10.
     */
    public void playDamageEffect(boolean red) {
        if(this.definition.mobDefinition.playerModel) {
            return;
        }

        this.animations.forEach((key, modelBone) -> {
            if(red) {
                modelBone.display.setBurning(this.viewers, true);
            }
            if(!this.definition.mobDefinition.playerModel) {
                modelBone.showDamage(this.viewers);
                TaskScheduler.runAsyncLater(() -> modelBone.refreshMetadata(this.viewers), 10L);
            }

        });
    }

    public String getNamespacedId() {
        return this.definition.mobDefinition.getNamespacedID();
    }

    public MobDefinition getDefinition() {
        return this.definition.mobDefinition;
    }

    /**
     * Only horizontal velocity counts, so an entity moving straight up or down is reported as not
     * moving.
     */
    public boolean isMoving() {
        if(this.entityHandle.entity == null) {
            return false;
        }
        return Math.abs(this.entityHandle.entity.getVelocity().getX()) > 0.0D || Math.abs(this.entityHandle.entity.getVelocity().getZ()) > 0.0D;
    }

    public boolean isOnGround() {
        if(this.entityHandle.entity == null) {
            return false;
        } else {
            return this.entityHandle.entity.isOnGround();
        }
    }

    /**
     * A location-only binding has no entity and always counts as alive.
     */
    public boolean isAlive() {
        if(this.entityHandle.entity == null) {
            return true;
        } else {
            return this.entityHandle.entity.isValid() && !this.entityHandle.entity.isDead();
        }
    }

    /**
     * Compares the player's facing with the unit vector toward the model. Unit vectors at angle θ
     * are 2·sin(θ/2) apart, so 1.75 allows θ up to about 122 degrees. Another world always gives
     * false, and with checkView off any player in the same world counts.
     */
    public boolean isLookingAt(Player player) {
        if(!player.getWorld().equals(this.entityHandle.getLocation().getWorld())) {
            return false;
        }
        if(!this.checkView) {
            return true;
        }
        Location eye = player.getLocation();
        final Vector toEntity = this.entityHandle.getLocation().subtract(player.getLocation()).toVector().normalize();
        return eye.getDirection().distance(toEntity) <= 1.75D;
    }

    public void setSpawnLocation(Location location) {
        this.spawnLocation = location;
    }

    /**
     * Stores all angles in radians, so a head yaw of 90 degrees becomes about 1.5708. An invalid
     * entity leaves the previous angles in place. A location-only binding uses the location's yaw
     * for both head and body, and never updates swimming or gliding.
     */
    public void refreshPosition() {
        this.spawnLocation = this.getLocation();
        if(this.entityHandle.entity != null) {
            if(!this.entityHandle.entity.isValid()) {
                return;
            }

            this.yaw = (float)Math.toRadians(EntityNmsHelper.getInstance().getHeadYaw(this.entityHandle.entity));
            this.pitch = (float)Math.toRadians(this.spawnLocation.getPitch());
            this.bodyYaw = (float)Math.toRadians(EntityNmsHelper.getInstance().getBodyYaw(this.entityHandle.entity));
            this.swimming = this.entityHandle.entity.getPose() == Pose.SWIMMING;
            this.gliding = this.entityHandle.entity.isGliding();
        } else {
            this.yaw = (float)Math.toRadians(this.spawnLocation.getYaw());
            this.pitch = (float)Math.toRadians(this.spawnLocation.getPitch());
            this.bodyYaw = (float)Math.toRadians(this.spawnLocation.getYaw());
        }

    }

    public float getBodyYaw() {
        return this.bodyYaw;
    }

    public float getYaw() {
        return this.yaw;
    }

    public float getPitch() {
        return this.pitch;
    }

    public MobAnimation getIdleAnimation() {
        return this.idleAnimation;
    }

    public void setIdleAnimation(MobAnimation animation) {
        this.idleAnimation = animation;
    }

    public MobAnimation getWalkAnimation() {
        return this.walkAnimation;
    }

    public void setWalkAnimation(MobAnimation animation) {
        this.walkAnimation = animation;
    }

    public MobAnimation getAttackAnimation() {
        return this.attackAnimation;
    }

    public void setAttackAnimation(MobAnimation animation) {
        this.attackAnimation = animation;
    }

    public MobAnimation getDeathAnimation() {
        return this.deathAnimation;
    }

    public void setDeathAnimation(MobAnimation animation) {
        this.deathAnimation = animation;
    }

    public MobAnimation getFlyAnimation() {
        return this.flyAnimation;
    }

    public void setFlyAnimation(MobAnimation animation) {
        this.flyAnimation = animation;
    }

    public MobAnimation getMobAnimation(String name) {
        return this.definition.mobDefinition.animationsByName.get(name);
    }

    public boolean hasPassengers() {
        return this.passengers.size() > 0;
    }

    /**
     * Returns the first unoccupied seat in passenger-list order, or null when all are taken or
     * there are none.
     */
    public SeatEntity findFreeSeat() {
        for(SeatEntity seat : this.passengers) {
            if(!seat.isOccupied()) {
                return seat;
            }

        }
        return null;
    }

    public int countOccupiedSeats() {
        int count = 0;
        for(SeatEntity seat : this.passengers) {
            if(seat.isOccupied()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Lists the entity ids of occupied seats only, in passenger-list order.
     */
    @Deprecated
    public int[] getPassengerIds() {
        List<Integer> ids = new ArrayList<>();
        for(SeatEntity seat : this.passengers) {
            if(seat.isOccupied()) {
                ids.add(seat.entity.getEntityId());
            }
        }

        return ids.stream().mapToInt(i -> i).toArray();
    }

    public void ejectPassengers() {
        for(SeatEntity seat : this.passengers) {
            if(seat.isOccupied()) {
                seat.removePassenger();
            }
        }
    }

    /**
     * The alias is lowercased before the lookup; the result is null when the bone has no seat.
     */
    public SeatEntity getMount(String boneAlias) {
        BoneModel bone = this.animations.get(boneAlias.toLowerCase());
        if(bone.getSeat() != null) {
            return bone.getSeat();
        }
        return null;
    }

    /**
     * An entity standing on the ground is never falling. Otherwise, as for a location-only
     * binding, falling means the block one unit below the location is not solid.
     */
    public boolean isFalling() {
        if(this.entityHandle.entity == null || !this.entityHandle.entity.isOnGround()) {
            return !this.entityHandle.getLocation().clone().subtract(0.0D, 1.0D, 0.0D).getBlock().getType().isSolid();
        } else {
            return false;
        }
    }

    public boolean isInWater() {
        return this.entityHandle.entity != null && EntityNmsHelper.isInWater(this.entityHandle.entity);
    }

    /**
     * Deals one more than the maximum health, so the entity dies even at full health, then tears
     * down the model.
     */
    void kill() {
        if(this.entityHandle.entity == null) {
            return;
        }
        this.entityHandle.entity.damage(this.entityHandle.entity.getMaxHealth() + 1.0D);
        this.destroy();
    }

    /**
     * The entity is removed and particles shown only for a visible, non-player-bound binding; the
     * model is torn down in every case.
     */
    void despawn(boolean removeParticles, boolean keepEntity) {
        if(this.entityHandle.entity != null && this.spawnedVisible) {
            if(!keepEntity) {
                this.entityHandle.entity.remove();
            }

            if(removeParticles) {
                for(int i = 0; i < this.viewers.size(); i++) {
                    // Eight particles per viewer, with each spread axis drawn from 0.02 to 0.3 and
                    // the vertical spread raised by 1.
                    this.viewers.get(i).player.spawnParticle(Particles.DESPAWN, this.entityHandle.getLocation(), 8, PacketSender.randomRange(0.02F, 0.3F), 1.0F + PacketSender.randomRange(0.02F, 0.3F), PacketSender.randomRange(0.02F, 0.3F), 0.0D);
                }
            }
        }

        this.destroy();
    }

    public List getAnimationsNames() {
        return this.definition.mobDefinition.getAnimationsNames();
    }

    /**
     * Latches: once more than 1000 ms have passed since init, it returns true from then on without
     * reading the clock again. For example, a call 1500 ms after init sets the flag for good.
     */
    public boolean isCooldownReady() {
        if(this.cooldownReady) {
            return true;
        } else {
            this.cooldownReady = System.currentTimeMillis() - this.lastUpdateTime > 1000L;
            return this.cooldownReady;
        }
    }

    /**
     * Moves the shadow to the stored spawn location's coordinates for the current viewers; it does
     * nothing when shadows are off.
     */
    public void playPositionalSounds() {
        if(this.nmsView != null) {
            this.nmsView.moveTo(this.spawnLocation.getX(), this.spawnLocation.getY(), this.spawnLocation.getZ(), this.viewers);
        }

    }

    public void refreshSounds() {
        if(this.nmsView != null) {
            this.nmsView.spawn(this.viewers);
        }

    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean state) {
        this.hidden = state;
    }

    /**
     * The animator is told after the handle moves, so it sees the new position.
     */
    public void teleport(Location target) {
        this.entityHandle.teleport(target);
        this.animator.onTeleport();
    }

    /**
     * Ranges from 16 to 70 blocks once bound. A world view distance of 2 chunks gives max(16, 32)
     * = 32, and 10 chunks gives 160, capped at 70. With no handle the value is 60.
     */
    public void updateViewDistance() {
        if(this.entityHandle == null) {
            this.viewDistance = 60.0D;
        } else {
            this.viewDistance = Math.max(16, this.getWorld().getViewDistance() * 16);
            this.viewDistance = Math.min(70.0D, this.viewDistance);
        }

    }

    public MobAnimation getCurrentAnimation() {
        return this.animator.current;
    }
}
