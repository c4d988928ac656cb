/*
 * Handles custom furniture: placing it, sitting on it, interacting with placed pieces and guarding
 * seated players. The constructor binds two placement paths and a horse-armor check through the
 * action bindings. Both placement paths check sneaking, seat state, permission and a cancellable
 * FurniturePlaceEvent before calling FurnitureBehavior.place, then pass the returned entity and
 * the player to seats.seat. Placed furniture is an ArmorStand whose helmet, or an ItemFrame whose
 * item, is the custom stack, and all sitting and interaction logic reads its config from that
 * stack. Clicks on barrier blocks act on the entity that SeatTracker.getSeatOf returns for the
 * clicking player.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.ProtectionPlugins.ProtectionPlugins;
import dev.lone.itemsadder.api.Events.FurnitureInteractEvent;
import dev.lone.itemsadder.api.Events.FurniturePlaceEvent;

import org.bukkit.Material;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockMultiPlaceEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.spigotmc.event.entity.EntityDismountEvent;

public class FurnitureInteractListener extends AbstractItemListener {
    public FurnitureInteractListener(final Plugin plugin) {
        PluginInstance inst = PluginInstance.getInstance();
        EventHelper.registerListenerOnce(this, plugin);

        inst.actionBindings.register(new ActionBinding(BlockPlaceEvent.class, (e, cItem, itemStack) -> {
            FurnitureInteractListener.this.placeFurnitureOnBlock((BlockPlaceEvent) e, cItem, itemStack);
        }));

        // BlockMultiPlaceEvent extends BlockPlaceEvent, so the cast holds and both place events
        // reach the same method.
        inst.actionBindings.register(new ActionBinding(BlockMultiPlaceEvent.class, (e, cItem, itemStack) -> {
            FurnitureInteractListener.this.placeFurnitureOnBlock((BlockPlaceEvent) e, cItem, itemStack);
        }));

        inst.actionBindings.register(new ActionBinding(PlayerInteractEvent.class, (e, cItem, itemStack) -> {
            FurnitureInteractListener.this.placeFurnitureOnInteract((PlayerInteractEvent) e, cItem, itemStack);
        }));

        inst.actionBindings.register(new ActionBinding(InventoryClickEvent.class, (e, cItem, itemStack) -> {
            FurnitureInteractListener.this.onHorseArmorClick((InventoryClickEvent) e, cItem, itemStack);
        }));
    }

    @ActionMarker
    void placeFurnitureOnBlock(final BlockPlaceEvent event, final CustomItemStack python, final ItemStack stack) {
        if (!python.interactions.has("furniture")) {
            return;
        }
        // The event is cancelled before any check, so the vanilla block is never placed for a
        // furniture item, even when furniture placement is refused below.
        event.setCancelled(true);
        Block placedAt = event.getBlockPlaced();
        Player player = event.getPlayer();

        // When not sneaking, placing against a block that isSimpleBlock or isProtectedBlock
        // accepts is refused; sneaking skips this check.
        if (!event.getPlayer().isSneaking()) {
            if (ia.nms.blocks.BlockUtils.isSimpleBlock(event.getBlockAgainst())
            ||PluginInstance.isProtectedBlock(event.getBlockAgainst())) {
                return;
            }
        }

        // A player who already has a seat entity cannot place furniture this way.
        if (SeatTracker.getSeatOf(player) != null) {
            return;
        }

        FurnitureBehavior furniture = (FurnitureBehavior) python.interactions.get("furniture");

        if (!dev.lone.itemsadder.Permissions.hasPermission(player, furniture.getPermission())) {
            return;
        }

        // A false result from fireEvent, returned when a listener cancels the FurniturePlaceEvent,
        // stops placement.
        if (!EventHelper.fireEvent(new FurniturePlaceEvent(player, furniture))) {
            return;
        }

        // BlockPlaceEvent carries no clicked face, so the face PlayerActionTracker last recorded
        // for the player is used; the interact path passes the event's own face.
        Entity entity = furniture.place(stack, placedAt, event.getHand(), player, this,
                PlayerActionTracker.instance.getLastClickedFace(player));
        if (entity != null) {
            PluginInstance.getInstance().seats.seat(player, entity);
        }
    }

    @ActionMarker
    void placeFurnitureOnInteract(final PlayerInteractEvent event, final CustomItemStack python, final ItemStack stack) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        // A successful sit on a barrier consumes the click, so no furniture is placed.
        if (trySitOnBarrier(event)) {
            return;
        }

        // Block-type items raise a BlockPlaceEvent and are placed by placeFurnitureOnBlock, so
        // skipping them here keeps the item from being placed twice.
        if (stack.getType().isBlock()) {
            return;
        }

        if (!python.interactions.has("furniture")) {
            return;
        }

        Block blockClicked = event.getClickedBlock();
        if (!event.getPlayer().isSneaking() && blockClicked != null) {
            if (ia.nms.blocks.BlockUtils.isSimpleBlock(blockClicked)
            || PluginInstance.isProtectedBlock(blockClicked)) {
                return;
            }
        }

        // Both vanilla uses are denied before the null check and the later refusals, so the item
        // and the clicked block do nothing vanilla even when placement fails.
        event.setUseInteractedBlock(Event.Result.DENY);
        event.setUseItemInHand(Event.Result.DENY);
        if (blockClicked == null) {
            return;
        }

        // The target is the block next to the clicked face; clicking the top face of a block at
        // y=64 targets y=65.
        Block relative = event.getClickedBlock().getRelative(event.getBlockFace());
        Player player = event.getPlayer();

        if (!BlockUtils.canPlaceStone(relative, player)) {
            return;
        }

        // When the main hand holds a furniture item, the off-hand event is ignored, so the main
        // hand wins.
        if (event.getHand() == EquipmentSlot.OFF_HAND
                && PluginInstance.getInstance().hasNamespacedId(event.getPlayer().getItemInHand(), "furniture")) {
            return;
        }

        // A player with a seat entity may place only while sneaking and clicking a barrier.
        if (SeatTracker.getSeatOf(player) != null) {
            if (!event.getPlayer().isSneaking()
                    || event.getClickedBlock().getType() != Material.BARRIER) {
                return;
            }

        }

        FurnitureBehavior furniture = (FurnitureBehavior) python.interactions.get("furniture");

        if (!dev.lone.itemsadder.Permissions.hasPermission(player, furniture.getPermission())) {
            return;
        }

        if (furniture.preventsOverlap() && BlockUtils.playerOverlapsBlock(player, relative)) {
            return;
        }

        if (!EventHelper.fireEvent(new FurniturePlaceEvent(player, furniture))) {
            return;
        }

        Entity entity = furniture.place(stack, relative, event.getHand(), player, this, event.getBlockFace());
        if (entity != null) {
            PluginInstance.getInstance().seats.seat(player, entity);
        }
    }

    /**
     * Returns true only when trySit seats the player; every guard returns false, which lets
     * placement go on. A RIGHT_CLICK_BLOCK action guarantees a clicked block for the barrier
     * check.
     */
    boolean trySitOnBarrier(PlayerInteractEvent interact) {
        if (ItemUtils.isOffHand(interact))
            return false;
        if (interact.getAction() != Action.RIGHT_CLICK_BLOCK)
            return false;
        if (interact.getPlayer().isSneaking())
            return false;
        if (interact.getPlayer().isInsideVehicle())
            return false;
        if (interact.getClickedBlock().getType() != Material.BARRIER)
            return false;
        if (PluginInstance.getInstance().seats.isSeated(interact.getPlayer()))
            return false;

        Entity vehicle = SeatTracker.getSeatOf(interact.getPlayer());
        if (vehicle == null)
            return false;

        // The furniture's sit permission comes from the protection integration, which also
        // receives the event.
        boolean canSit = ProtectionPlugins.canSitOnFurniture(interact.getPlayer(), vehicle, interact);
        if (!canSit)
            return false;

        if (!canSit && !BlockUtils.canBreakBlock(interact.getClickedBlock(), interact.getPlayer())) {
            return false;
        }

        return trySit(vehicle, interact.getPlayer(), interact, interact.getClickedBlock());
    }

    @EventHandler(priority = org.bukkit.event.EventPriority.MONITOR)
    void onInteractAtEntity(final PlayerInteractAtEntityEvent event) {
        // Off-hand clicks are skipped so that one interaction is handled once.
        if (ItemUtils.isOffHandEntity(event))
            return;

        if (PluginInstance.getInstance().seats.isSeated(event.getPlayer())) {
            return;
        }

        Entity entity = event.getRightClicked();
        // A successful sit cancels the event inside trySitChecked; the interaction handling below
        // still runs afterwards.
        if (event.getRightClicked() instanceof ArmorStand || event.getRightClicked() instanceof ItemFrame) {
            trySitChecked(entity, event.getPlayer(), event, null, () -> {
                return !event.getPlayer().isSneaking() && !event.getPlayer().isInsideVehicle()
                        && ProtectionPlugins.canSitOnFurniture(event.getPlayer(), entity, event);
            });
        }

        ItemStack item;
        ItemEventType eventType = null;
        // The furniture's stack is the stand's helmet or the frame's item; any other entity leaves
        // item and eventType null.
        if (entity instanceof ArmorStand) {
            if (!ProtectionPlugins.canInteract_placedArmorStand(event)) {
                event.setCancelled(true);
                return;
            }
            ArmorStand stand = (ArmorStand) entity;
            item = stand.getHelmet();
            eventType = ItemEventType.PLACED_ARMORSTAND_INTERACT;
        } else if (entity instanceof ItemFrame) {
            if (!ProtectionPlugins.canInteract_placedItemFrame(event)) {
                event.setCancelled(true);
                return;
            }
            ItemFrame frame = (ItemFrame) entity;
            item = frame.getItem();
            eventType = ItemEventType.PLACED_ITEMFRAME_INTERACT;
        } else {
            item = null;
        }

        CustomItemStack cfg = PluginInstance.getInstance().getCustomItem(item);
        if (cfg == null) {
            return;
        }

        FurnitureBehavior furniture = (FurnitureBehavior) cfg.interactions.get("furniture");
        if (furniture == null) {
            return;
        }

        // A listener cancelling the FurnitureInteractEvent also cancels the original click.
        if (!EventHelper.fireEvent(new FurnitureInteractEvent(event.getPlayer(), entity, furniture))) {
            event.setCancelled(true);
            return;
        }

        // The generic furniture actions run first, then the actions for the specific entity type.
        cfg.runInteraction(event.getPlayer(), ItemEventType.PLACED_FURNITURE_INTERACT, action->((BaseAction) action).handle(event, cfg, item));
        cfg.runInteraction(event.getPlayer(), eventType, action->((BaseAction) action).handle(event, cfg, item));

        // The rotation needs sneaking, which the sit check above excludes, and an uncancelled
        // event, so a sit and a rotation never happen on the same click. Each rotation moves the
        // frame to the next of Bukkit's eight item rotations.
        if (!event.isCancelled() && furniture.canRotateItem()
                && entity instanceof ItemFrame && event.getPlayer().isSneaking()) {
            ItemFrame frame = (ItemFrame) entity;
            frame.setRotation(frame.getRotation().rotateClockwise());
            SoundPlayer.play(entity.getLocation(), "entity.item_frame.rotate_item", SoundCategory.BLOCKS);
        }
    }

    /**
     * At MONITOR priority this runs after other handlers; a RIGHT_CLICK_BLOCK action guarantees
     * the clicked block read below.
     */
    @EventHandler(priority = org.bukkit.event.EventPriority.MONITOR)
    void onBarrierInteract(final PlayerInteractEvent event) {
        if (ItemUtils.isOffHand(event)) return;
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (event.getClickedBlock().getType() == Material.BARRIER) {
            // A click that PlayerActionTracker marks as recently attacked is left alone.
            if (PlayerActionTracker.instance.recentlyAttacked(event.getPlayer())) {
                return;
            }

            Entity vehicle = SeatTracker.getSeatOf(event.getPlayer());
            if (vehicle == null) {
                return;
            }

            if (PluginInstance.getInstance().seats.isSeated(event.getPlayer())) {
                return;
            }

            if (vehicle instanceof ArmorStand) {
                ArmorStand armorStand = (ArmorStand) vehicle;
                // The protection check gets the event's cancelled state instead of the event
                // itself.
                if (ProtectionPlugins.canInteract_placedArmorStand(event.getPlayer(), armorStand, event.isCancelled())) {
                    handleFurnitureInteract(armorStand.getHelmet(), event, armorStand, ItemEventType.PLACED_ARMORSTAND_INTERACT);
                }
            } else if (vehicle instanceof ItemFrame) {
                ItemFrame itemFrame = (ItemFrame) vehicle;
                if (ProtectionPlugins.canInteract_placedItemFrame(event.getPlayer(), itemFrame, event.isCancelled())) {
                    handleFurnitureInteract(itemFrame.getItem(), event, itemFrame, ItemEventType.PLACED_ITEMFRAME_INTERACT);
                }
            }

            // The player sits if not sneaking and not in a vehicle, and either may sit on the
            // furniture or could break the barrier; trySitChecked also requires the barrier to lie
            // inside the entity's box.
            trySitChecked(vehicle, event.getPlayer(), event, event.getClickedBlock(), () -> {
                return !event.getPlayer().isSneaking() && !event.getPlayer().isInsideVehicle()
                        && (ProtectionPlugins.canSitOnFurniture(event.getPlayer(), vehicle, event)
                        || BlockUtils.canBreakBlock(event.getClickedBlock(), event.getPlayer()));
            });
        }
    }

    /**
     * Mirrors the entity path in onInteractAtEntity, but any non-null result value from an action
     * is applied to the entity with applyResult, and a cancelled FurnitureInteractEvent only
     * denies block use.
     */
    private void handleFurnitureInteract(ItemStack item, PlayerInteractEvent event, Entity entity, ItemEventType eventType) {
        if (!CustomItemStack.isCustomItem(item)) {
            return;
        }
        CustomItemStack cfg = PluginInstance.getInstance().getCustomItem(item);
        if (cfg == null) {
            return;
        }
        FurnitureBehavior furniture = (FurnitureBehavior) cfg.interactions.get("furniture");
        if (!EventHelper.fireEvent(new FurnitureInteractEvent(event.getPlayer(), entity, furniture))) {
            event.setUseInteractedBlock(Event.Result.DENY);
            return;
        }

        cfg.runInteraction(event.getPlayer(), ItemEventType.PLACED_FURNITURE_INTERACT, action -> {
            ActionResult result = ((BaseAction) action).handle(event, cfg, item);
            if (result.value != null) {
                FurnitureBehavior.applyResult(entity, result.value);
            }
            return result;
        });

        cfg.runInteraction(event.getPlayer(), eventType, action -> {
            ActionResult result = ((BaseAction) action).handle(event, cfg, item);
            if (result.value != null) {
                FurnitureBehavior.applyResult(entity, result.value);
            }
            return result;
        });
    }

    private boolean trySit(final Entity entity, final Player player, final Cancellable cancellable,
                           final Block blockClicked) {
        return trySitChecked(entity, player, cancellable, blockClicked, null);
    }

    /**
     * The entity must be an ArmorStand or an ItemFrame, since anything else is cast to ItemFrame.
     * The event is cancelled as soon as the check passes, so it stays cancelled even if a later
     * step returns false.
     */
    private boolean trySitChecked(final Entity entity, final Player player, final Cancellable cancellable,
                                  final Block blockClicked, ResultSupplier<Boolean> check) {
        ItemStack stack;
        if (entity instanceof ArmorStand) {
            stack = ((ArmorStand) entity).getHelmet();
        } else {
            stack = ((ItemFrame) entity).getItem();
        }
        if (!CustomItemStack.isCustomItem(stack)) {
            return false;
        }
        CustomItemStack cfg = PluginInstance.getInstance().getCustomItem(stack);
        if (cfg == null) {
            return false;
        }
        if (!cfg.interactions.has("furniture_sit") || !cfg.interactions.has("furniture")) {
            return false;
        }

        if (check != null && !check.call()) {
            return false;
        }
        cancellable.setCancelled(true);

        FurnitureBehavior furniture = (FurnitureBehavior) cfg.interactions.get("furniture");
        if (furniture == null) {
            return false;
        }
        if (SeatManager.getInstance().isSitting(player)) {
            return false;
        }
        if (blockClicked != null) {
            // expand(-0.3) shrinks each side by 0.3, so a barrier at (10,64,20) becomes the box
            // (10.3,64.3,20.3)-(10.7,64.7,20.7), and that box must lie inside the entity's
            // bounding box.
            if (!entity.getBoundingBox().contains(blockClicked.getBoundingBox().clone().expand(-0.3))) {
                return false;
            }
        }

        FurnitureSitConfig sit = (FurnitureSitConfig) cfg.interactions.get("furniture_sit");
        return SeatManager.getInstance().sit(player, entity, blockClicked, sit.getHeight(), furniture.isYawLocked(),
                furniture.isPitchLocked(), true, sit.isSitCentered());
    }

    @EventHandler(ignoreCancelled = true, priority = org.bukkit.event.EventPriority.MONITOR)
    public void onSeatDismount(EntityDismountEvent event) {
        if (!(event.getDismounted() instanceof ArmorStand)) {
            return;
        }
        if (event.getEntity().getType() != EntityType.PLAYER) {
            return;
        }

        if (!SeatManager.getInstance().isSitting((Player) event.getEntity())) {
            return;
        }
        // After unseating, the player is lifted 0.5 blocks above the dismount position.
        SeatManager.getInstance().unseat((Player) event.getEntity());

        event.getEntity().teleport(event.getEntity().getLocation().add(0.0, 0.5, 0.0));
    }

    @EventHandler(priority = org.bukkit.event.EventPriority.MONITOR, ignoreCancelled = true)
    void onArmorStandManipulate(final PlayerArmorStandManipulateEvent event) {
        // Equipment on an armor stand whose helmet is furniture cannot be taken or swapped.
        ItemStack stack = event.getRightClicked().getHelmet();
        if (!CustomItemStack.isCustomItem(stack)) {
            return;
        }
        CustomItemStack cci = PluginInstance.getInstance().getCustomItem(stack);
        if (cci == null) {
            return;
        }
        if (!cci.interactions.has("furniture")) {
            return;
        }
        event.setCancelled(true);
    }

    @EventHandler(priority = org.bukkit.event.EventPriority.MONITOR, ignoreCancelled = true)
    void onSuffocationDamage(EntityDamageEvent e) {
        if (e.getEntity().getType() != EntityType.PLAYER) {
            return;
        }
        if (e.getCause() != DamageCause.SUFFOCATION) {
            return;
        }
        // Only players that SeatManager reports as sitting are spared suffocation damage.
        if (!SeatManager.getInstance().isSitting((Player) e.getEntity())) {
            return;
        }
        e.setCancelled(true);
    }

    @ActionMarker
    private void onHorseArmorClick(InventoryClickEvent event, CustomItemStack cfg, ItemStack itemStack) {
        // In a horse inventory, a click is cancelled when the custom item is leather horse armor
        // with at least one interaction.
        if (event.getInventory() instanceof HorseInventory) {
            if (cfg.getType() != Material.LEATHER_HORSE_ARMOR)
                return;
            if (cfg.interactions.entries.size() > 0) {
                event.setCancelled(true);
            }
        }
    }
}
