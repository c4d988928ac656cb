/*
 * Turns player, inventory and entity events into runs of a custom item's configured actions, each
 * tagged with an ItemEventType such as HELD, DROP or ATTACK. The constructor registers the
 * @ActionMarker methods with the plugin's action bindings, which call them with the event, the
 * resolved custom item and its stack. The @EventHandler methods instead resolve custom items
 * themselves from drags, clicks, hand swaps, hotbar changes, item frames and armor stands. An
 * async poller keeps a static per-player cache of the custom item in six equipment slots and runs
 * equip and unequip actions on the main thread when a slot changes. The static clear methods drop
 * cache entries so that the next poll skips comparing those slots.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.Glow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ia.nms.EntityTypeHelpers;
import ia.nms.biome.BiomeFacade;
import ia.nms.blocks.BlockUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ItemEventListener implements PluginListener {
    /**
     * Plugin state used to resolve stacks into custom items, register action bindings, look up
     * liquid buckets and reach regions.
     */
    private final PluginInstance instance;
    // Last known custom item per equipment slot, per player
    private static final Map playerSlotCache = Collections.synchronizedMap(new HashMap());
    /**
     * Static so that constructing a new listener can cancel the poller started by an earlier
     * instance.
     */
    private static BukkitTask refreshTask;

    /**
     * Registers this object for Bukkit events once, then binds each event class to the handler
     * that receives it. The casts in the lambdas need each binding to be invoked only with events
     * of its registered class; any other type would throw ClassCastException.
     */
    public ItemEventListener(Plugin plugin, PluginInstance instance) {
        this.instance = instance;
        EventHelper.registerListenerOnce(this, plugin);
        instance.actionBindings.register(new ActionBinding(EntityDamageByEntityEvent.class, (event, item, stack) -> this.handleDamageByEntity((EntityDamageByEntityEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(EquipChangeEvent.class, (event, item, stack) -> this.handleDamagedByEntityWrapper((EquipChangeEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerTargetEvent.class, (event, item, stack) -> this.handleKill((PlayerTargetEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerInteractEntityEvent.class, (event, item, stack) -> this.handleInteractEntity((PlayerInteractEntityEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerInteractEvent.class, (event, item, stack) -> this.handleInteract((PlayerInteractEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(BlockBreakEvent.class, (event, item, stack) -> this.handleBlockBreak((BlockBreakEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerDropItemEvent.class, (event, item, stack) -> this.handleDrop((PlayerDropItemEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerHeldItemEvent.class, (event, item, stack) -> this.handleItemUnheld((PlayerHeldItemEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerPickupItemEvent.class, (event, item, stack) -> this.handlePickup((PlayerPickupItemEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerBucketEmptyEvent.class, (event, item, stack) -> this.handleBucketEmpty((PlayerBucketEmptyEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerBucketFillEvent.class, (event, item, stack) -> this.handleBucketFill((PlayerBucketFillEvent) event, item, stack)));
        instance.actionBindings.register(new ActionBinding(PlayerItemBreakEvent.class, (event, item, stack) -> this.handleItemBreak((PlayerItemBreakEvent) event, item, stack)));
        // Cancels a poller left by a previous instance; polling stays off until startSlotPolling
        // is called on this one.
        if (refreshTask != null)
            refreshTask.cancel();
    }

    /**
     * Starts polling only when both Config.enabled and FeatureFlags.slotPolling are set. The two
     * 30 arguments are the delay and the period handed to TaskScheduler.runAsyncTimer.
     */
    public void startSlotPolling() {
        if (Config.enabled && FeatureFlags.slotPolling)
            refreshTask = TaskScheduler.runAsyncTimer((Consumer<BukkitRunnable>) runnable -> {
                for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                    PluginInstance pluginInstance = PluginInstance.getInstance();
                    PlayerInventory inventory = player.getInventory();
                    // A player seen for the first time gets an empty map, so that pass compares
                    // nothing and only fills the cache at the end; comparisons start on the next
                    // pass.
                    Map map = (Map) ItemEventListener.playerSlotCache.computeIfAbsent(player, k -> new HashMap<>());
                    if (map.size() > 0) {
                        List list = new ArrayList();
                        Iterator iterator = map.entrySet().iterator();
                        // Collect slots whose custom item changed since the last poll
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            CustomItemStack value = (CustomItemStack) entry.getValue();
                            EquipmentSlot key = (EquipmentSlot) entry.getKey();
                            CustomItemStack current = pluginInstance.getCustomItem(inventory.getItem(key));
                            // isSameItem decides what counts as a change. Example: HEAD is cached
                            // as custom item A and the player now wears B, so a transition is
                            // recorded and the HEAD entry is removed, then stored again as B
                            // below.
                            if (!CustomItemStack.isSameItem(current, value)) {
                                ItemEventType onEquip = ItemEventType.WEAR;
                                ItemEventType onUnequip = ItemEventType.UNWEAR;
                                // Armor slots keep WEAR/UNWEAR; HAND switches to HELD/UNHELD,
                                // OFF_HAND to HELD_OFFHAND/UNHELD_OFFHAND, and any other non-armor
                                // slot also keeps WEAR/UNWEAR.
                                if (!ItemUtils.isArmorSlot(key)) {
                                    switch (key) {
                                        case HAND:
                                            onEquip = ItemEventType.HELD;
                                            onUnequip = ItemEventType.UNHELD;
                                            break;
                                        case OFF_HAND:
                                            onEquip = ItemEventType.HELD_OFFHAND;
                                            onUnequip = ItemEventType.UNHELD_OFFHAND;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                list.add(new ItemTransition(player, onEquip, onUnequip, value, current));
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException during the loop; the slot is put
                                // back below with its current item.
                                iterator.remove();
                            }
                        }
                        // Slots are read on the async thread, but the actions run in a task handed
                        // to runSync, one task per player with changes. For each transition the
                        // old item's actions run before the new item's, and each gets a new
                        // ArmorPlayerEvent for the player.
                        if (list.size() > 0) {
                            TaskScheduler.runSync(() -> {
                                for (ItemTransition transition : (List<ItemTransition>) list) {
                                    if (transition.oldItem != null)
                                        transition.oldItem.runInteraction(player, transition.otherAction, (action) -> ((BaseAction) action).handle(new ArmorPlayerEvent(player), transition.oldItem, transition.oldStack));
                                    if (transition.newItem != null)
                                        transition.newItem.runInteraction(player, transition.action, (action) -> ((BaseAction) action).handle(new ArmorPlayerEvent(player), transition.newItem, transition.newStack));
                                }
                            });
                        }
                    }
                    // All six slots are rewritten each pass, including those removed above or by
                    // clearSlot and clearStack, so the cache ends every pass matching the
                    // inventory as it was read.
                    map.put(EquipmentSlot.HEAD, pluginInstance.getCustomItem(inventory.getHelmet()));
                    map.put(EquipmentSlot.CHEST, pluginInstance.getCustomItem(inventory.getChestplate()));
                    map.put(EquipmentSlot.LEGS, pluginInstance.getCustomItem(inventory.getLeggings()));
                    map.put(EquipmentSlot.FEET, pluginInstance.getCustomItem(inventory.getBoots()));
                    map.put(EquipmentSlot.HAND, pluginInstance.getCustomItem(inventory.getItemInMainHand()));
                    map.put(EquipmentSlot.OFF_HAND, pluginInstance.getCustomItem(inventory.getItemInOffHand()));
                }
            }, 30L, 30L);
    }

    /**
     * Runs ATTACK with the damager as the acting entity, unless
     * EventHelper.isInvokedFromSameCaller reports true, in which case nothing runs.
     */
    @ActionMarker
    void handleDamageByEntity(EntityDamageByEntityEvent event, CustomItemStack item, ItemStack stack) {
        if (EventHelper.isInvokedFromSameCaller())
            return;
        item.runInteraction(event.getDamager(), ItemEventType.ATTACK, (action) -> ((BaseAction) action).handle(event, item, stack));
    }

    /**
     * Equipping takes the armor variant whatever the slot; otherwise HAND and OFF_HAND pick the
     * holding variants and any other slot fires nothing. These types fire themselves instead of
     * going through runInteraction.
     */
    @ActionMarker
    void handleDamagedByEntityWrapper(EquipChangeEvent equipChange, CustomItemStack item, ItemStack stack) {
        if (equipChange.equipping) {
            ItemEventType.EQUIPPED_ARMOR_ITEM_PLAYER_DAMAGED_BY_ENTITY.fire(equipChange, item, stack);
        } else if (equipChange.slot == EquipmentSlot.HAND) {
            ItemEventType.HOLDING_ITEM_PLAYER_DAMAGED_BY_ENTITY.fire(equipChange, item, stack);
        } else if (equipChange.slot == EquipmentSlot.OFF_HAND) {
            ItemEventType.HOLDING_ITEM_OFFHAND_PLAYER_DAMAGED_BY_ENTITY.fire(equipChange, item, stack);
        }
    }

    /**
     * KILL actions run with the event's player as the acting entity.
     */
    @ActionMarker
    void handleKill(PlayerTargetEvent targetEvent, CustomItemStack item, ItemStack stack) {
        item.runInteraction(targetEvent.player, ItemEventType.KILL, (action) -> ((BaseAction) action).handle(targetEvent, item, stack));
    }

    /**
     * INTERACT_ENTITY always runs first. The ItemFrame cast needs every type in itemFrameTypes to
     * produce ItemFrame entities. Only an empty frame (its item type is air) counts as a put. The
     * item then leaves the hand, so UNHELD and UNHELD_OFFHAND both run after ITEM_FRAME_PUT_ITEM,
     * whichever hand was used.
     */
    @ActionMarker
    void handleInteractEntity(PlayerInteractEntityEvent event, CustomItemStack item, ItemStack stack) {
        item.runInteraction(event.getPlayer(), ItemEventType.INTERACT_ENTITY, (action) -> ((BaseAction) action).handle(event, item, stack));
        Entity rightClicked = event.getRightClicked();
        if (EntityTypeHelpers.itemFrameTypes.contains(rightClicked.getType()) && ((ItemFrame) rightClicked).getItem().getType().isAir()) {
            item.runInteraction(event.getPlayer(), ItemEventType.ITEM_FRAME_PUT_ITEM, (action) -> ((BaseAction) action).handle(event, item, stack));
            item.runInteraction(event.getPlayer(), ItemEventType.UNHELD, (action) -> ((BaseAction) action).handle(event, item, stack));
            item.runInteraction(event.getPlayer(), ItemEventType.UNHELD_OFFHAND, (action) -> ((BaseAction) action).handle(event, item, stack));
        }
    }

    /**
     * Each left or right click fires a general type and then a hand-specific one, and sneaking
     * selects the _SHIFT family. Example: a sneaking right-click in air with the off hand fires
     * INTERACT_RIGHT_SHIFT, then INTERACT_OFFHAND_RIGHT_SHIFT. Any hand other than HAND counts as
     * the off hand, and actions that are neither left nor right clicks fire nothing.
     */
    @ActionMarker
    void handleInteract(PlayerInteractEvent event, CustomItemStack item, ItemStack stack) {
        Player player = event.getPlayer();
        if (event.getAction() != Action.LEFT_CLICK_AIR && event.getAction() != Action.LEFT_CLICK_BLOCK) {
            if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                // A right-click on a non-air block that BlockUtils.isSimpleBlock accepts fires
                // nothing, except on note blocks, which still fire. Right-clicks in air have no
                // clicked block and always continue.
                if (event.getClickedBlock() != null && event.getClickedBlock().getType() != Material.AIR && BlockUtils.isSimpleBlock(event.getClickedBlock()) && event.getClickedBlock().getType() != Material.NOTE_BLOCK)
                    return;
                if (player.isSneaking()) {
                    item.interact(ItemEventType.INTERACT_RIGHT_SHIFT, event, stack);
                    if (event.getHand() == EquipmentSlot.HAND) {
                        item.interact(ItemEventType.INTERACT_MAINHAND_RIGHT_SHIFT, event, stack);
                    } else {
                        item.interact(ItemEventType.INTERACT_OFFHAND_RIGHT_SHIFT, event, stack);
                    }
                } else {
                    item.interact(ItemEventType.INTERACT_RIGHT, event, stack);
                    if (event.getHand() == EquipmentSlot.HAND) {
                        item.interact(ItemEventType.INTERACT_MAINHAND_RIGHT, event, stack);
                    } else {
                        item.interact(ItemEventType.INTERACT_OFFHAND_RIGHT, event, stack);
                    }
                }
            }
        } else if (player.isSneaking()) {
            item.interact(ItemEventType.INTERACT_LEFT_SHIFT, event, stack);
            if (event.getHand() == EquipmentSlot.HAND) {
                item.interact(ItemEventType.INTERACT_MAINHAND_LEFT_SHIFT, event, stack);
            } else {
                item.interact(ItemEventType.INTERACT_OFFHAND_LEFT_SHIFT, event, stack);
            }
        } else {
            item.interact(ItemEventType.INTERACT_LEFT, event, stack);
            if (event.getHand() == EquipmentSlot.HAND) {
                item.interact(ItemEventType.INTERACT_MAINHAND_LEFT, event, stack);
            } else {
                item.interact(ItemEventType.INTERACT_OFFHAND_LEFT, event, stack);
            }
        }
    }

    @ActionMarker
    void handleBlockBreak(BlockBreakEvent event, CustomItemStack item, ItemStack stack) {
        // A protected stack cancels the whole break and skips the BLOCK_BREAK actions.
        if (CustomItemBase.isProtected(stack)) {
            event.setCancelled(true);
            return;
        }
        item.runInteraction(event.getPlayer(), ItemEventType.BLOCK_BREAK, (action) -> ((BaseAction) action).handle(event, item, stack));
    }

    /**
     * DROP actions run first so that any changes they make to stack are then copied onto the
     * dropped item entity.
     */
    @ActionMarker
    void handleDrop(PlayerDropItemEvent event, CustomItemStack item, ItemStack stack) {
        item.runInteraction(event.getPlayer(), ItemEventType.DROP, (action) -> ((BaseAction) action).handle(event, item, stack));
        event.getItemDrop().setItemStack(stack);
        // Restricted items show their display name above the dropped entity; getItemMeta is
        // expected to return meta here. An owner id then makes the entity glow through Glow.set.
        if (item.isRestricted()) {
            event.getItemDrop().setCustomNameVisible(true);
            event.getItemDrop().setCustomName(stack.getItemMeta().getDisplayName());
        }
        if (item.getOwnerId() != null)
            Glow.set(event.getItemDrop(), item.getOwnerId());
    }

    @ActionMarker
    void handleItemUnheld(PlayerHeldItemEvent event, CustomItemStack item, ItemStack stack) {
        item.runInteraction(event.getPlayer(), ItemEventType.UNHELD, (action) -> ((BaseAction) action).handle(event, item, stack));
    }

    @ActionMarker
    void handlePickup(PlayerPickupItemEvent event, CustomItemStack item, ItemStack stack) {
        // PICKUP always runs, and HELD also runs when ItemUtils.isPickedIntoHeldSlot says the
        // stack lands in the held slot. The ground entity's stack is set afterwards so that edits
        // made by the actions are written back to it.
        item.runInteraction(event.getPlayer(), ItemEventType.PICKUP, (action) -> ((BaseAction) action).handle(event, item, stack));
        if (ItemUtils.isPickedIntoHeldSlot(event))
            item.runInteraction(event.getPlayer(), ItemEventType.HELD, (action) -> ((BaseAction) action).handle(event, item, stack));
        event.getItem().setItemStack(stack);
    }

    @ActionMarker
    void handleBucketEmpty(PlayerBucketEmptyEvent event, CustomItemStack item, ItemStack stack) {
        // After BUCKET_EMPTY, every bucketByLiquid entry whose value equals this item's namespaced
        // id is applied; the key is the liquid's id.
        item.runInteraction(event.getPlayer(), ItemEventType.BUCKET_EMPTY, (action) -> ((BaseAction) action).handle(event, item, stack));
        // a custom liquid's bucket: the placed block is that liquid, in its biome (sent again to the players near)
        for (Map.Entry<String, String> liquid : this.instance.bucketByLiquid.entrySet()) {
            if (liquid.getValue().equals(item.getNamespacedID())) {
                Block block = event.getBlock();
                // Chunk coordinates go first: block x 37 gives 37 >> 4 = 2, and x -1 gives -1,
                // because the shift rounds toward negative infinity.
                this.instance.getRegion(block).setCustomBlock(block.getX() >> 4, block.getZ() >> 4, block.getX(), block.getY(), block.getZ(), liquid.getKey());
                // The key must have the form namespace:id. For example, "ns:water" passes the
                // biome name ia_ns and the id water to the biome bridge.
                String[] id = liquid.getKey().split(":");
                BiomeFacade.getBridge().setBiomeOfBlock(block, "ia_" + id[0], id[1]);
            }
        }
    }

    @ActionMarker
    void handleBucketFill(PlayerBucketFillEvent event, CustomItemStack item, ItemStack stack) {
        item.runInteraction(event.getPlayer(), ItemEventType.BUCKET_FILL, (action) -> ((BaseAction) action).handle(event, item, stack));
    }

    @ActionMarker
    void handleItemBreak(PlayerItemBreakEvent event, CustomItemStack item, ItemStack stack) {
        // UNHELD runs before ITEM_BREAK, because the broken item is leaving the hand.
        item.runInteraction(event.getPlayer(), ItemEventType.UNHELD, (action) -> ((BaseAction) action).handle(event, item, stack));
        item.runInteraction(event.getPlayer(), ItemEventType.ITEM_BREAK, (action) -> ((BaseAction) action).handle(event, item, stack));
    }

    /**
     * Runs HELD for the item dragged into the player's currently held hotbar slot. Inventory slots
     * and raw slots are read as parallel arrays by index, and pairs that are not quickbar slots or
     * not the held index are skipped.
     */
    @EventHandler(ignoreCancelled = true)
    void onInventoryDrag(InventoryDragEvent event) {
        Object[] inventorySlots = event.getInventorySlots().toArray();
        Object[] rawSlots = event.getRawSlots().toArray();
        for (int i = 0; i < inventorySlots.length; i++) {
            if (!event.getView().getSlotType((Integer) rawSlots[i]).equals(InventoryType.SlotType.QUICKBAR) || ((Integer) inventorySlots[i]).intValue() != event.getWhoClicked().getInventory().getHeldItemSlot())
                continue;
            // getNewItems is keyed by raw slot, so the lookup uses the raw-slot array.
            ItemStack stack = (ItemStack) event.getNewItems().get(rawSlots[i]);
            CustomItemStack item = this.instance.getCustomItem(stack);
            if (item != null)
                item.runInteraction(event.getWhoClicked(), ItemEventType.HELD, (action) -> ((BaseAction) action).handle(event, item, stack));
            // The loop stops at the first held-slot match even when that stack is not a custom
            // item.
            break;
        }
    }

    /**
     * getMainHandItem is the item moving into the main hand, so it was in the off hand: it loses
     * the off hand and gains the main hand, and the reverse applies to the other item. Example: a
     * custom sword in the main hand with nothing in the off hand is getOffHandItem after the swap,
     * so it fires UNHELD, then HELD_OFFHAND.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    void onSwapHandItems(PlayerSwapHandItemsEvent event) {
        ItemStack mainHandItem = event.getMainHandItem();
        ItemStack offHandItem = event.getOffHandItem();
        CustomItemStack mainItem = this.instance.getCustomItem(mainHandItem);
        CustomItemStack offItem = this.instance.getCustomItem(offHandItem);
        if (mainItem != null) {
            mainItem.runInteraction(event.getPlayer(), ItemEventType.UNHELD_OFFHAND, (action) -> ((BaseAction) action).handle(event, mainItem, mainHandItem));
            mainItem.runInteraction(event.getPlayer(), ItemEventType.HELD, (action) -> ((BaseAction) action).handle(event, mainItem, mainHandItem));
        }
        if (offItem != null) {
            offItem.runInteraction(event.getPlayer(), ItemEventType.UNHELD, (action) -> ((BaseAction) action).handle(event, offItem, offHandItem));
            offItem.runInteraction(event.getPlayer(), ItemEventType.HELD_OFFHAND, (action) -> ((BaseAction) action).handle(event, offItem, offHandItem));
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    void onItemHeld(PlayerItemHeldEvent event) {
        // Both stacks are read by slot number while the event fires; the previous slot's item
        // fires UNHELD before the new slot's item fires HELD, with the player passed as an extra
        // argument.
        ItemStack previousStack = event.getPlayer().getInventory().getItem(event.getPreviousSlot());
        ItemStack newStack = event.getPlayer().getInventory().getItem(event.getNewSlot());
        CustomItemStack previous = this.instance.getCustomItem(previousStack);
        CustomItemStack current = this.instance.getCustomItem(newStack);
        if (previous != null)
            ItemEventType.UNHELD.fire(event, previous, previousStack, event.getPlayer());
        if (current != null)
            ItemEventType.HELD.fire(event, current, newStack, event.getPlayer());
    }

    @EventHandler(ignoreCancelled = true)
    void onInventoryClick(InventoryClickEvent event) {
        HumanEntity whoClicked = event.getWhoClicked();
        PlayerInventory inventory = whoClicked.getInventory();
        // Raw view slot of the currently held hotbar slot
        int hotbarBase = event.getView().getType() == InventoryType.CRAFTING ? 36 : event.getView().getTopInventory().getSize() + 27;
        // In the player's own CRAFTING view the hotbar starts at raw 36, so held slot 3 gives 39.
        // With a 27-slot chest open it starts at 27 + 27 = 54, giving 57.
        int heldRawSlot = hotbarBase + inventory.getHeldItemSlot();
        int rawSlot = event.getRawSlot();
        boolean otherInventory = (event.getClickedInventory() != inventory);
        // getHotbarButton is the 0-8 number key pressed; it is turned into a raw slot with the
        // same base.
        boolean hotbarSwap = ((event.getAction() == InventoryAction.HOTBAR_SWAP || event.getAction() == InventoryAction.HOTBAR_MOVE_AND_READD) && event.getClick() == ClickType.NUMBER_KEY);
        if (hotbarSwap) {
            int hotbarRawSlot = hotbarBase + event.getHotbarButton();
            // When the swap touches the held slot from either side, the current main-hand item
            // fires UNHELD and the clicked slot's item fires HELD. Example: CRAFTING view, held
            // slot 2 (raw 38), key 3 pressed over raw 10, so hotbarRawSlot is 36 + 2 = 38 and both
            // fire.
            if (heldRawSlot == rawSlot || heldRawSlot == hotbarRawSlot) {
                handleHotbarSlot(event, whoClicked, inventory.getItemInMainHand(), ItemEventType.UNHELD);
                handleHotbarSlot(event, whoClicked, event.getCurrentItem(), ItemEventType.HELD);
            }
            // Inside the player's own inventory, the item that ends up in the held slot also fires
            // HELD. That is the clicked slot's item when the key targets the held slot, or the
            // key's hotbar item when the clicked slot is the held one.
            if (!otherInventory) {
                if (heldRawSlot == hotbarRawSlot)
                    handleHotbarSlot(event, whoClicked, inventory.getItem(event.getSlot()), ItemEventType.HELD);
                if (heldRawSlot == rawSlot)
                    handleHotbarSlot(event, whoClicked, inventory.getItem(event.getHotbarButton()), ItemEventType.HELD);
            }
            // Raw slot 45 is handled as the off hand: its current item fires UNHELD_OFFHAND, and
            // the pressed key's hotbar item fires HELD_OFFHAND.
            if (rawSlot == 45) {
                handleHotbarSlot(event, whoClicked, inventory.getItemInOffHand(), ItemEventType.UNHELD_OFFHAND);
                handleHotbarSlot(event, whoClicked, inventory.getItem(event.getHotbarButton()), ItemEventType.HELD_OFFHAND);
            }
        } else if (event.getSlotType() == InventoryType.SlotType.QUICKBAR) {
            // For plain clicks on quickbar slots, the held raw slot swaps the clicked item out
            // (UNHELD) and the cursor item in (HELD); raw slot 40 does the same with the off-hand
            // types.
            if (rawSlot == heldRawSlot) {
                handleClickSwap(event, ItemEventType.HELD, ItemEventType.UNHELD);
            } else if (rawSlot == 40) {
                handleClickSwap(event, ItemEventType.HELD_OFFHAND, ItemEventType.UNHELD_OFFHAND);
            }
        } else if (rawSlot == heldRawSlot) {
            ItemStack cursor = event.getCursor();
            CustomItemStack customItem = this.instance.getCustomItem(cursor);
            if (customItem == null)
                return;
            customItem.runInteraction(whoClicked, ItemEventType.HELD, (action) -> ((BaseAction) action).handle(event, customItem, cursor));
        } else if (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY && CustomItemStack.isCustomItem(event.getCurrentItem())) {
            // Check the main hand once the shift-click move has been applied
            TaskScheduler.runSyncLater(() -> {
                // The delayed task reads whatever is in the main hand by then and runs HELD for it
                // if it is custom, even when the shift-clicked item went elsewhere; the original
                // click event is passed to the actions.
                ItemStack itemInMainHand = inventory.getItemInMainHand();
                CustomItemStack i = this.instance.getCustomItem(itemInMainHand);
                if (i == null)
                    return;
                i.runInteraction(whoClicked, ItemEventType.HELD, (action) -> ((BaseAction) action).handle(event, i, itemInMainHand));
            }, 2L);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    void onItemFrameDamage(EntityDamageByEntityEvent event) {
        Entity entity = event.getEntity();
        if (event.getDamager().getType() != EntityType.PLAYER)
            return;
        if (CustomItemBase.isProtected(((Player) event.getDamager()).getInventory().getItemInMainHand())) {
            event.setCancelled(true);
            return;
        }
        if (EntityTypeHelpers.itemFrameTypes.contains(entity.getType())) {
            ItemStack item = ((ItemFrame) entity).getItem();
            if (CustomItemStack.isCustomItem(item)) {
                CustomItemStack customItem = PluginInstance.getInstance().getCustomItem(item);
                if (customItem == null)
                    return;
                customItem.runInteraction(event.getDamager(), ItemEventType.ITEM_FRAME_REMOVE_ITEM, (action) -> ((BaseAction) action).handle(event, customItem, item));
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
    void onArmorStandManipulate(PlayerArmorStandManipulateEvent event) {
        handleArmorStandChange(event, event.getPlayerItem(), ItemEventType.ARMOR_STAND_PUT_ITEM, true);
        handleArmorStandChange(event, event.getArmorStandItem(), ItemEventType.ARMOR_STAND_REMOVE_ITEM, false);
    }

    /**
     * After the given type runs, an item put onto the stand has left the player's hands (UNHELD
     * and UNHELD_OFFHAND), and an item taken from the stand becomes held (HELD).
     */
    private void handleArmorStandChange(PlayerArmorStandManipulateEvent event, ItemStack stack, ItemEventType eventType, boolean put) {
        CustomItemStack customItem = PluginInstance.getInstance().getCustomItem(stack);
        if (customItem == null)
            return;
        customItem.runInteraction(event.getPlayer(), eventType, (action) -> ((BaseAction) action).handle(event, customItem, stack));
        if (put) {
            customItem.runInteraction(event.getPlayer(), ItemEventType.UNHELD, (action) -> ((BaseAction) action).handle(event, customItem, stack));
            customItem.runInteraction(event.getPlayer(), ItemEventType.UNHELD_OFFHAND, (action) -> ((BaseAction) action).handle(event, customItem, stack));
        } else {
            customItem.runInteraction(event.getPlayer(), ItemEventType.HELD, (action) -> ((BaseAction) action).handle(event, customItem, stack));
        }
    }

    /**
     * The slot's current item is leaving (unheldType) and the cursor item is arriving (heldType).
     * Each runs only when it resolves to a custom item, and the leaving item runs first.
     */
    private void handleClickSwap(InventoryClickEvent event, ItemEventType heldType, ItemEventType unheldType) {
        HumanEntity whoClicked = event.getWhoClicked();
        ItemStack currentItem = event.getCurrentItem();
        CustomItemStack current = this.instance.getCustomItem(currentItem);
        if (current != null)
            current.runInteraction(whoClicked, unheldType, action -> ((BaseAction) action).handle(event, current, currentItem));
        ItemStack cursor = event.getCursor();
        CustomItemStack cursorItem = this.instance.getCustomItem(cursor);
        if (cursorItem != null)
            cursorItem.runInteraction(whoClicked, heldType, action -> ((BaseAction) action).handle(event, cursorItem, cursor));
    }

    /**
     * Used by the number-key branches; stacks that are not custom items fire nothing.
     */
    private static void handleHotbarSlot(InventoryClickEvent event, HumanEntity entity, ItemStack stack, ItemEventType eventType) {
        CustomItemStack customItem = PluginInstance.getInstance().getCustomItem(stack);
        if (customItem != null)
            customItem.runInteraction(entity, eventType, action -> ((BaseAction) action).handle(event, customItem, stack));
    }

    /**
     * A null slot means the slot is not known, so the cache entry is found by item instead.
     */
    public static void clearEquipped(HumanEntity entity, CustomItemStack customItem, EquipmentSlot slot) {
        if (slot == null) {
            clearStack(entity, customItem);
        } else {
            clearSlot(entity, slot);
        }
    }

    /**
     * With the entry gone, the next poll has nothing to compare for that slot, so it fires no
     * transition there and only stores the current item again. This does nothing when
     * Config.enabled is false or the player has no cache yet.
     */
    public static void clearSlot(HumanEntity entity, EquipmentSlot slot) {
        if (Config.enabled) {
            Map map = (Map) playerSlotCache.get(entity);
            if (map != null)
                map.remove(slot);
        }
    }

    /**
     * Same effect as clearSlot, but the slot is found by comparing customItem with equals against
     * the cached items.
     */
    public static void clearStack(HumanEntity entity, CustomItemStack customItem) {
        if (Config.enabled) {
            Map<EquipmentSlot, CustomItemStack> map = (Map<EquipmentSlot, CustomItemStack>) playerSlotCache.get(entity);
            if (map != null) {
                // Only one match is removed; when the same item is cached in several slots,
                // HashMap iteration order decides which.
                EquipmentSlot slot = (EquipmentSlot) map.entrySet().stream().filter(entry -> customItem.equals(entry.getValue())).findFirst().map(Map.Entry::getKey).orElse(null);
                if (slot != null)
                    map.remove(slot);
            }
        }
    }
}
