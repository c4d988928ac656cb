/*
 * Decides when furniture entities, meaning armor stands and item frames holding a custom item, are
 * broken, and carries out the break. An arm swing passes a chain of time-based filters built from
 * per-player timestamp maps, claims the target in pendingRemovals and, two ticks later, calls
 * removeFurniture. removeFurniture runs breakFurniture for protection and permission checks, break
 * interactions, block restore, drop and removal. pendingRemovals maps an entity id to the player
 * breaking it, so a second player cannot break the same entity meanwhile. Entities loaded with
 * chunks are scanned so hidden furniture and hitboxes get cleared, either through
 * EntitiesLoadListener or, without that event, on chunk load.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.ProtectionPlugins.ProtectionPlugins;
import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;
import dev.lone.itemsadder.api.CustomFurniture;
import dev.lone.itemsadder.api.Events.FurnitureBreakEvent;

import ia.nms.EntityTypeHelpers;
import ia.nms.nbt.NItem;
import config.ServerVersionCheck;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class FurnitureListener implements PluginListener {
    /**
     * Values are System.currentTimeMillis stamps. Weak keys let entries vanish once a Player
     * object is no longer referenced. recentBreakers is stamped by creative block breaks,
     * recentHitters by accepted arm swings, and recentInteractors by markRecentInteraction.
     */
    public WeakHashMap<Player, Long> recentBreakers;
    private final WeakHashMap<Player, Long> recentHitters;
    private final WeakHashMap<Player, Long> recentInteractors;
    private final WeakHashMap<Player, ArmStandCooldown> armStandCooldowns;
    /**
     * Keyed by entity id and not weak. Entries are removed by removeFurniture and by the delayed
     * task in onArmSwing, and all of them are dropped in clearCaches.
     */
    public HashMap<Integer, Player> pendingRemovals;
    EntitiesLoadListener entitiesLoadListener;
    OldFurnitureCleaner oldFurnitureCleaner;

    public FurnitureListener(Plugin plugin) {
        this.recentBreakers = new WeakHashMap();
        this.recentHitters = new WeakHashMap();
        this.recentInteractors = new WeakHashMap();
        this.armStandCooldowns = new WeakHashMap();
        this.pendingRemovals = new HashMap();
        // The cleaner exists only when this config flag is true; otherwise oldFurnitureCleaner
        // stays null, which unregister checks.
        if (Main.config.getBoolean("entities.allow-removing-old-furnitures_2_3_11", false)) {
            this.oldFurnitureCleaner = new OldFurnitureCleaner(this);
            this.oldFurnitureCleaner.register(plugin);
        }

        EventHelper.registerListenerOnce(this, plugin);
        // When EntitiesLoadEvent is available, entity scanning goes through that listener and
        // onChunkLoad returns early.
        if (EntitiesLoadListener.hasEntitiesLoadEvent) {
            this.entitiesLoadListener = new EntitiesLoadListener();
            this.entitiesLoadListener.register(plugin, this);
        }

    }

    @Override
    public void unregister() {
        PluginListener.super.unregister();
        this.clearCaches();
        if (this.oldFurnitureCleaner != null) {
            this.oldFurnitureCleaner.unregister();
            this.oldFurnitureCleaner.clearCaches();
        }

    }

    /** Forgets the players' recent actions and the removals in progress. */
    public void clearCaches() {
        this.recentBreakers.clear();
        this.recentHitters.clear();
        this.recentInteractors.clear();
        this.armStandCooldowns.clear();
        this.pendingRemovals.clear();
    }

    /**
     * Only the time is stored; the entity argument is not used.
     */
    public void markRecentInteraction(Player player, Entity entity) {
        this.recentInteractors.put(player, System.currentTimeMillis());
    }

    /**
     * True while the last interaction is younger than max(200, ping + 200) ms. With a 50 ms ping
     * the window is 250 ms, and any ping at or below 0 keeps the 200 ms floor.
     */
    public boolean isRecentlyActive(Player player) {
        if (!this.recentInteractors.containsKey(player)) {
            return false;
        } else {
            int INTERACTION_THRESHOLD = Math.max(200, ServerMetrics.getInstance().getPing(player) + 200);
            return System.currentTimeMillis() - (Long) this.recentInteractors.get(player) < INTERACTION_THRESHOLD;
        }
    }

    /**
     * Passes no breaker, which skips the protection, permission and break-event checks in
     * breakFurniture, and keeps the pending-removal check on.
     */
    public void removeFurniture(Entity furniture, boolean dropItem) {
        this.removeFurniture(furniture, null, dropItem);
    }

    public void removeFurniture(Entity furniture, Player breaker, boolean dropItem) {
        this.removeFurniture(furniture, breaker, dropItem, true);
    }

    /**
     * The pending entry is removed whatever breakFurniture did, including when it returned early.
     */
    public void removeFurniture(Entity furniture, Player breaker, boolean dropItem, boolean checkPending) {
        this.breakFurniture(furniture, breaker, dropItem, checkPending);
        this.pendingRemovals.remove(furniture.getEntityId());
    }

    private void breakFurniture(Entity furniture, Player breaker, boolean dropItem, boolean checkPending) {
        if (furniture != null) {
            if (furniture.isValid()) {
                // When checkPending is set, a removal already claimed by a different player wins
                // and this call stops; otherwise this caller claims the entity. With a null
                // breaker, any existing claim by a player counts as someone else's.
                if (checkPending) {
                    if (this.isPendingRemovalByOther(furniture, breaker)) {
                        return;
                    }

                    this.markPendingRemoval(furniture, breaker);
                }

                ItemStack helmet;
                // Only armor stands, using the head item, and item frames, using the framed item,
                // are furniture; any other entity type throws. The clone keeps the later setAmount
                // and tag edits off the entity's own item.
                if (furniture instanceof ArmorStand) {
                    helmet = ((ArmorStand) furniture).getHelmet().clone();
                } else {
                    if (!(furniture instanceof ItemFrame)) {
                        throw new RuntimeException("Unknown furniture entity type " + furniture.getClass());
                    }

                    helmet = ((ItemFrame) furniture).getItem().clone();
                }

                if (!CustomItemStack.isCustomItem(helmet)) {
                    return;
                }

                CustomItemStack customItemStack = PluginInstance.getInstance().getCustomItem(helmet);
                // A custom item that the registry no longer knows is removed with no drop and no
                // interactions.
                if (customItemStack == null) {
                    furniture.remove();
                    return;
                }

                // The item needs at least one of the vehicle or furniture interactions to be
                // removable.
                if (!customItemStack.interactions.hasKey("vehicle") && !customItemStack.interactions.hasKey("furniture")) {
                    return;
                }

                // Stops only when neither route allows the break. The vehicle route needs the
                // vehicle key and, with a breaker, ProtectionPlugins.canRemoveVehicle. The
                // furniture route needs the furniture key and, with a breaker,
                // BlockUtils.canDamage. A null breaker passes both protection checks.
                if ((!customItemStack.interactions.hasKey("vehicle") || breaker != null && !ProtectionPlugins.canRemoveVehicle(breaker, furniture, helmet)) && (!customItemStack.interactions.hasKey("furniture") || breaker != null && !BlockUtils.canDamage(breaker, furniture))) {
                    return;
                }

                FurnitureBehavior furnitureConfig = (FurnitureBehavior) customItemStack.interactions.getValue("furniture");
                // Permission and FurnitureBreakEvent are only checked for a player-caused break of
                // an item that has a furniture config; fireEvent returning false aborts the break.
                if (furnitureConfig != null && breaker != null) {
                    if (!Permissions.hasPermission(breaker, furnitureConfig.getPermission())) {
                        return;
                    }

                    if (!EventHelper.fireEvent(new FurnitureBreakEvent(breaker, furniture, furnitureConfig))) {
                        return;
                    }
                }

                // One BreakRequest is shared by the type-specific break interaction and the
                // generic PLACED_FURNITURE_BREAK one. Its cancelled flag is only read after both
                // have run.
                BreakRequest request = new BreakRequest(breaker, furniture);
                if (furniture instanceof ArmorStand) {
                    customItemStack.runInteraction(breaker, ItemEventType.PLACED_ARMORSTAND_BREAK, (action) -> ((BaseAction) action).handle(request, customItemStack, helmet));
                } else if (furniture instanceof ItemFrame) {
                    customItemStack.runInteraction(breaker, ItemEventType.PLACED_ITEMFRAME_BREAK, (action) -> ((BaseAction) action).handle(request, customItemStack, helmet));
                }

                int blockAmount = 0;
                customItemStack.runInteraction(breaker, ItemEventType.PLACED_FURNITURE_BREAK, (action) -> ((BaseAction) action).handle(request, customItemStack, helmet));
                if (request.isCancelled()) {
                    return;
                }

                if (furnitureConfig != null) {
                    blockAmount = furnitureConfig.getBlockAmount();
                    if (furnitureConfig.hasBlockDrop()) {
                        furnitureConfig.restoreBlock(furniture);
                    }

                    // keepsItem overrides a requested drop.
                    if (dropItem && furnitureConfig.keepsItem()) {
                        dropItem = false;
                    }
                }

                // A positive block amount clears the block at the entity's own location.
                if (blockAmount > 0) {
                    BlockUtil.clearBlock(furniture.getLocation().getBlock());
                }

                // A single item is dropped, whatever stack size the entity held.
                helmet.setAmount(1);
                if (dropItem) {
                    NItem nItem = new NItem(helmet);
                    // When the item carries IAOrigName, that value is copied back into the display
                    // Name and the tag is removed before the drop.
                    if (nItem.hasTag("IAOrigName")) {
                        nItem.getCompound("display").setString("Name", nItem.getString("IAOrigName"));
                        nItem.removeTag("IAOrigName");
                        nItem.save();
                    }

                    if (EntityTypeHelpers.isSupported(furniture.getType())) {
                        Location loc = furniture.getLocation().clone();
                        // For supported entity types, a DOWN facing derived from the location's
                        // direction lowers the drop point by one block.
                        if (BlockUtils.vectorToBlockFace(loc.getDirection()) == BlockFace.DOWN) {
                            loc.add(0.0D, -1.0D, 0.0D);
                        }

                        LocationUtil.dropStack(loc, helmet);
                    } else {
                        LocationUtil.dropStack(furniture.getLocation(), helmet);
                    }
                }

                furniture.remove();
                // The destroy packet, tracker cleanup and break effect all need a player, so a
                // break with no breaker only removes the entity.
                if (breaker != null) {
                    PacketSender.destroyEntity(breaker, furniture.getEntityId());
                    FurnitureTracker.getInstance().forgetPlayer(breaker);
                    FurnitureTracker.getInstance().forgetEntity(furniture);
                    FurnitureInteraction interaction = customItemStack.interactions.getInteraction();
                    if (interaction != null) {
                        interaction.effect.playEffect(breaker, furniture.getLocation());
                    }
                }

            }
        }
    }

    public void markPendingRemoval(Entity entity, Player player) {
        this.pendingRemovals.put(entity.getEntityId(), player);
    }

    /**
     * The mapped player is compared by reference. An entity with no entry is never pending by
     * another player.
     */
    public boolean isPendingRemovalByOther(Entity entity, Player player) {
        return this.pendingRemovals.containsKey(entity.getEntityId()) && this.pendingRemovals.get(entity.getEntityId()) != player;
    }

    protected void scanEntities(List<Entity> entities) {
        for (Entity entity : entities) {
            this.checkFurnitureEntity(entity);
        }

    }

    /**
     * With onlyFurnitureTags false the chunk is always scanned; with true it is scanned only when
     * BlockUtils.isLoaded reports the chunk loaded.
     */
    void scanChunk(ChunkLoadEvent event, boolean onlyFurnitureTags) {
        if (!onlyFurnitureTags || BlockUtils.isLoaded(event.getChunk())) {
            Entity[] entities = event.getChunk().getEntities();

            for (Entity e : entities) {
                this.checkFurnitureEntity(e);
            }

        }
    }

    void checkFurnitureEntity(Entity entity) {
        if (entity instanceof ArmorStand || entity instanceof ItemFrame) {
            // Only entities whose custom name is set but hidden are examined. Furniture entities
            // are cleared and made invisible; otherwise hitboxes are cleared.
            if (!entity.isCustomNameVisible() && entity.getCustomName() != null) {
                if (FurnitureBehavior.isFurnitureEntity(entity)) {
                    FurnitureBehavior.clearFurniture(entity);
                    EntityTypeHelpers.setVisible(entity, false);
                } else if (HitboxFurniture.isHitbox(entity)) {
                    HitboxFurniture.clearHitbox(entity);
                }

            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onArmSwing(PlayerAnimationEvent event) {
        if (event.getAnimationType() == PlayerAnimationType.ARM_SWING) {
            Player whoClicked = event.getPlayer();
            if (whoClicked.getGameMode() == GameMode.SPECTATOR) {
                return;
            }

            // Same window as isRecentlyActive. With an 80 ms ping it is 280 ms, so a swing 150 ms
            // after the last accepted hit, creative block break or interaction is ignored.
            int INTERACTION_THRESHOLD = Math.max(200, ServerMetrics.getInstance().getPing(whoClicked) + 200);
            if (this.recentHitters.containsKey(whoClicked) && System.currentTimeMillis() - (Long) this.recentHitters.get(whoClicked) < INTERACTION_THRESHOLD) {
                return;
            }

            if (this.recentBreakers.containsKey(whoClicked) && System.currentTimeMillis() - (Long) this.recentBreakers.get(whoClicked) < INTERACTION_THRESHOLD) {
                return;
            }

            if (this.recentInteractors.containsKey(whoClicked) && System.currentTimeMillis() - (Long) this.recentInteractors.get(whoClicked) < INTERACTION_THRESHOLD) {
                return;
            }

            if (PlayerActionTracker.instance.recentlyDropped(whoClicked)) {
                return;
            }

            // Bukkit reports a player with no container open as viewing CRAFTING, or CREATIVE in
            // creative mode, so swings made while another inventory is open are ignored.
            if (whoClicked.getOpenInventory().getType() != InventoryType.CRAFTING && whoClicked.getOpenInventory().getType() != InventoryType.CREATIVE) {
                return;
            }

            if (PlayerActionTracker.instance.recentlyRightClicked(whoClicked)) {
                return;
            }

            Entity furnitureEntity = FurnitureInteraction.getTargetEntity(whoClicked);
            if (furnitureEntity == null) {
                return;
            }

            if (PlayerActionTracker.instance.isAttackingOther(event.getPlayer(), furnitureEntity)) {
                return;
            }

            // Stamped before the pending and adventure checks, so a swing that gets this far
            // debounces the next one even if it breaks nothing.
            this.recentHitters.put(whoClicked, System.currentTimeMillis());
            if (this.isPendingRemovalByOther(furnitureEntity, whoClicked)) {
                return;
            }

            // Adventure players cannot break entities that CustomFurniture recognises as already
            // spawned furniture.
            if (whoClicked.getGameMode() == GameMode.ADVENTURE && CustomFurniture.byAlreadySpawned(furnitureEntity) != null) {
                return;
            }

            // Claims the entity now and defers the break by two ticks; the delayed task skips the
            // break if an inventory click was recorded in between.
            this.markPendingRemoval(furnitureEntity, whoClicked);
            TaskScheduler.runSyncLater(() -> {
                if (!PlayerActionTracker.instance.recentlyClickedInventory(whoClicked)) {
                    boolean processRequest = true;
                    // Armor stands are refreshed first and then gated by a per-player
                    // ArmStandCooldown, which is created with the first stand that player swings
                    // at.
                    if (furnitureEntity.getType() == EntityType.ARMOR_STAND) {
                        EntityTypeHelpers.getHandler().refresh(furnitureEntity);
                        processRequest = ((ArmStandCooldown) this.armStandCooldowns.computeIfAbsent(whoClicked, (key) -> {
                            return new ArmStandCooldown(furnitureEntity);
                        })).tryAcquire(furnitureEntity);
                    }

                    if (processRequest) {
                        // checkPending is false because the claim was already made above. The item
                        // drops unless the player is in creative mode, but hitboxes always drop.
                        this.removeFurniture(furnitureEntity, event.getPlayer(), whoClicked.getGameMode() != GameMode.CREATIVE || HitboxFurniture.isHitbox(furnitureEntity), false);
                    }

                }
                // Runs even when the break was skipped, so the claim never outlives the task.
                this.pendingRemovals.remove(furnitureEntity.getEntityId());
            }, 2L);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    void onHangingBreakByPlayer(HangingBreakByEntityEvent event) {
        // Only creative players are handled here. Their removal of a supported hanging entity goes
        // through removeFurniture with no drop.
        if (event.getRemover() instanceof Player) {
            if (((Player) event.getRemover()).getGameMode() != GameMode.CREATIVE) {
                return;
            }

            Entity furnitureEntity = event.getEntity();
            if (!EntityTypeHelpers.isSupported(furnitureEntity.getType())) {
                return;
            }

            this.removeFurniture(furnitureEntity, (Player) event.getRemover(), false);
        }

    }

    @EventHandler(priority = EventPriority.MONITOR)
    private void onChunkLoad(ChunkLoadEvent event) {
        // Freshly generated chunks are skipped, and so is every chunk when EntitiesLoadListener
        // does the scanning.
        if (event.isNewChunk()) {
            return;
        }

        if (EntitiesLoadListener.hasEntitiesLoadEvent) {
            return;
        }

        // On servers flagged isMc116Plus, the scan waits 100 ticks and then needs the chunk to be
        // loaded; other servers scan at once with no such check.
        if (ServerVersionCheck.isMc116Plus) {
            TaskScheduler.runSyncLater(() -> {
                this.scanChunk(event, true);
            }, 100L);
        } else {
            this.scanChunk(event, false);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void onCreativeBlockBreak(BlockBreakEvent event) {
        if (!EventHelper.isCustomBlockBreakEvent(event)) {
            Player player = event.getPlayer();
            if (player.getGameMode() != GameMode.CREATIVE) {
                return;
            }

            // Cancelling the break when a creative player targets furniture keeps the block behind
            // it intact. Otherwise the time is stored so that onArmSwing ignores the swing that
            // comes with the block break.
            Entity furnitureEntity = FurnitureInteraction.getTargetEntity(player);
            if (furnitureEntity != null) {
                event.setCancelled(true);
            } else {
                this.recentBreakers.put(event.getPlayer(), System.currentTimeMillis());
            }

        }
    }
}
