/*
 * Turns player clicks, block placements and block breaks into placement and removal of custom
 * blocks. Right clicks reach tryPlaceOnBlock and handleAirPlace through two interact bindings,
 * vanilla placements reach onBlockPlace, and all of them go through tryPlace and doPlace. doPlace
 * checks the shared per-player cooldown, fires the cancellable CustomBlockPlaceEvent and places
 * the block. Breaking goes through onBlockBreak. For survival tripwires that path fires a
 * PreCustomBlockBreakEvent, which onCustomBlockBreak handles at MONITOR to drop items, remove the
 * block from its region and resend the block to nearby players.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.ProtectionPlugins.ProtectionPlugins;
import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;
import dev.lone.itemsadder.api.Events.CustomBlockBreakEvent;
import dev.lone.itemsadder.api.Events.CustomBlockInteractEvent;
import dev.lone.itemsadder.api.Events.CustomBlockPlaceEvent;

import ia.nms.block.BlockVisuals;
import ia.nms.equipment.ItemUseHelper;
import config.ServerVersionCheck;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class CustomBlockListener extends CooldownListener {

    final Plugin plugin;
    final PluginInstance registry;
    /**
     * These static flags, and the mining-fatigue values below, are overwritten from the config
     * each time a listener is constructed, so the last instance built decides them.
     */
    public static boolean cancelBreakWrongTool;
    public static boolean sendActionBar;

    @Deprecated
    public static boolean miningFatigueEnabled;
    @Deprecated
    public static int miningFatigueDuration;
    @Deprecated
    public static int miningFatigueAmplifier;
    /**
     * Only the four horizontal neighbours, so the tripwire flood fill never climbs up or down.
     */
    private static final BlockFace[] CARDINAL_FACES = new BlockFace[] {
            BlockFace.NORTH,
            BlockFace.EAST,
            BlockFace.SOUTH,
            BlockFace.WEST,
    };
    /**
     * Read once in the constructor and never reread, so a config change needs a new listener.
     */
    final boolean logUnknownBlocks;
    /**
     * Static and shared by every instance. It holds the players whose last vanilla BlockPlaceEvent
     * turned into a custom placement.
     */
    private static final TrackedSet suppressedPlayers = TrackedSet.of(Player.class);
    private CustomBlockListener instance;

    public CustomBlockListener(Plugin plugin, PluginInstance pluginInstance) {
        // Passes 50 to CooldownListener, and isOnCooldown and setCooldown in doPlace use it. No
        // unit is stated here.
        super(50);
        this.plugin = plugin;
        this.registry = pluginInstance;

        cancelBreakWrongTool = Main.config.getBoolean("blocks.cancel-break-wrong-tool.enabled", true);
        sendActionBar = Main.config.getBoolean("blocks.cancel-break-wrong-tool.send-actionbar", true);
        miningFatigueEnabled = Main.config.getBoolean("blocks.cancel-break-wrong-tool.mining-fatigue.enabled", true);
        miningFatigueDuration = Main.config.getInt("blocks.cancel-break-wrong-tool.mining-fatigue.duration", 1);
        miningFatigueAmplifier = Main.config.getInt("blocks.cancel-break-wrong-tool.mining-fatigue.amplifier", 1);
        logUnknownBlocks = Main.config.getBoolean("debug.blocks.log-mined-unknown-blocks", false);

        // Registration runs inside the constructor, so building the object is enough to make it
        // live.
        EventHelper.registerListenerOnce(this, plugin);
        BreakHandler.getInstance().register();
        // Both bindings take every PlayerInteractEvent. handleBlockPlace acts only on
        // RIGHT_CLICK_BLOCK and handleAirPlace only on RIGHT_CLICK_AIR, so at most one of them
        // does anything for a given click.
        pluginInstance.interactActions.register(new ActionBinding(PlayerInteractEvent.class, (event, item, it) -> handleBlockPlace((PlayerInteractEvent) event, item, it)));
        pluginInstance.interactActions.register(new ActionBinding(PlayerInteractEvent.class, (event, item, it) -> handleAirPlace((PlayerInteractEvent) event, item, it)));
    }

    public static boolean isSuppressed(Player player) {
        return suppressedPlayers.contains(player);
    }

    public static void setSuppressed(Player player, boolean suppressed) {
        if (suppressed) suppressedPlayers.add(player);
        else suppressedPlayers.remove(player);
    }

    /**
     * Clears the static suppressed set, so no player stays marked once the listener is taken down.
     */
    @Override
    public void unregister() {
        super.unregister();
        BreakHandler.getInstance().unregister();
        suppressedPlayers.clear();
    }

    private void handleBlockPlace(PlayerInteractEvent event, CustomItem item, ItemStack itemStack) {
        this.tryPlaceOnBlock(event, item, itemStack, true, true);
    }

    /**
     * Returns true only when a custom block was actually placed. removeItem controls whether one
     * item is taken from a non-creative player, and ignoreNoteBlocks skips clicks on note blocks.
     */
    public boolean tryPlaceOnBlock(PlayerInteractEvent event, CustomItem item, ItemStack itemStack, boolean removeItem, boolean ignoreNoteBlocks) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return false;
        if (event.getPlayer().getGameMode() == GameMode.ADVENTURE || event.getPlayer().getGameMode() == GameMode.SPECTATOR)
            return false;
        // Only PlaceableItem subclasses can be placed here, and placeCustomBlock relies on this
        // check for its cast.
        if (!(item instanceof PlaceableItem)) return false;

        if (PlayerActionTracker.instance.isBusy(event.getPlayer()))
            return false;
        // Items whose material is itself a vanilla block are refused here and left to the vanilla
        // placement flow.
        if (itemStack.getType().isBlock())
            return false;

        Block clickedAgainstBlock = event.getClickedBlock();
        if (ignoreNoteBlocks && clickedAgainstBlock.getType() == Material.NOTE_BLOCK) return false;

        // The clicked block is tried first, so a replaceable block such as grass is replaced in
        // place. Only if that fails is the neighbour on the clicked face tried. For example,
        // clicking the top of stone fails the replaceable check and then places above it.
        boolean placed = placeCustomBlock(event, clickedAgainstBlock, item, clickedAgainstBlock, itemStack, removeItem);
        if (!placed)
            placed = placeCustomBlock(event, clickedAgainstBlock.getRelative(event.getBlockFace()), item, clickedAgainstBlock, itemStack, removeItem);
        return placed;
    }

    /**
     * Returns false and sets the item use to DENY when the target is not replaceable, the player
     * lacks the block's permission, or canPlaceStone refuses. It also returns false with DENY when
     * the player would overlap the new block.
     */
    private boolean placeCustomBlock(PlayerInteractEvent event, Block placingBlock, CustomItem item, Block againstBlock, ItemStack itemStack, boolean removeItem) {
        PlaceableItem customBlock = (PlaceableItem) item;
        Player player = event.getPlayer();

        if (ia.nms.blocks.BlockUtils.isReplaceable(placingBlock)
                && Permissions.hasPermission(player, customBlock.getPermission())
                && BlockUtils.canPlaceStone(placingBlock, player)) {

            if (BlockUtils.playerOverlapsBlock(player, placingBlock)) {
                event.setUseItemInHand(Event.Result.DENY);
                return false;
            }

            // Refuses an off-hand placement while the main hand holds a custom block item.
            if (event.getHand() == EquipmentSlot.OFF_HAND) {
                ItemStack mainHand = player.getItemInHand();
                if (registry.isCustomBlockItem(mainHand)) {
                    event.setUseItemInHand(Event.Result.DENY);
                    return false;
                }
            }

            // Passes clickedInAir false, so doPlace runs the REAL_WIRE support check. It passes
            // ignoreRestrictions false, so the block's own placement restrictions apply.
            if (tryPlace(player, itemStack, customBlock, placingBlock, againstBlock, false, false) == PlaceResult.PLACED) {
                if (removeItem
                        && player.getGameMode() != GameMode.CREATIVE)
                    event.getItem().setAmount(event.getItem().getAmount() - 1);

                ItemUseHelper.sendSwingAnimation(player, event.getHand());

                // Tall grass above the placed block is broken first. If there is none, tall grass
                // below is checked, so at most one of them is broken per placement.
                Block aboveOriginalBlock = placingBlock.getRelative(BlockFace.UP);
                if (ia.nms.blocks.BlockUtils.isTallGrass(aboveOriginalBlock)) {
                    BlockVisuals.breakBlock(aboveOriginalBlock);
                    return true;
                }

                Block belowOriginalBlock = placingBlock.getRelative(BlockFace.DOWN);
                if (ia.nms.blocks.BlockUtils.isTallGrass(belowOriginalBlock)) {
                    BlockVisuals.breakBlock(belowOriginalBlock);
                    return true;
                }

                return true;
            }
        } else {
            event.setUseItemInHand(Event.Result.DENY);
        }

        return false;
    }

    /**
     * Lets blocks flagged placeableOnWater or placeableOnLava be set on top of a fluid when the
     * player clicks air. A block without properties, or with neither flag, is ignored.
     */
    private void handleAirPlace(PlayerInteractEvent event, CustomItem item, ItemStack itemStack) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR) return;
        if (event.getPlayer().getGameMode() == GameMode.ADVENTURE || event.getPlayer().getGameMode() == GameMode.SPECTATOR)
            return;
        if (!(item instanceof CustomBlock)) return;

        CustomBlock customBlock = (CustomBlock) item;
        if (customBlock.properties == null)
            return;

        if (!customBlock.properties.placeableOnWater && !customBlock.properties.placeableOnLava)
            return;

        Player player = event.getPlayer();
        // The trace reaches at most 5 blocks and includes fluids, so a water or lava surface
        // counts as a hit even though air clicks ignore it.
        BlockRayTrace rayTraceResult = new BlockRayTrace(player, 5d);
        rayTraceResult.setIncludeFluids(true);
        if (!rayTraceResult.trace(RayTraceTarget.BLOCK))
            return;

        if (!rayTraceResult.hasHitBlock())
            return;

        Block frontBlockBelow = rayTraceResult.getHitBlock();
        // The new block goes into the air block directly above the fluid the ray hit. If anything
        // other than AIR is there, nothing happens.
        Block targetBlock = frontBlockBelow.getRelative(BlockFace.UP);
        if (targetBlock.getType() != Material.AIR)
            return;

        // This condition groups as (water flag and water) or (lava flag and lava), so a block
        // allowed only on lava is never placed on water.
        if (customBlock.properties.placeableOnWater && frontBlockBelow.getType() == Material.WATER
                || customBlock.properties.placeableOnLava && frontBlockBelow.getType() == Material.LAVA) {
            if (BlockUtils.canPlaceStone(targetBlock, event.getPlayer())
                    && ia.nms.blocks.BlockUtils.isReplaceable(targetBlock)) {
                if (BlockUtils.playerOverlapsBlock(event.getPlayer(), targetBlock)) {
                    event.setCancelled(true);
                    return;
                }

                if (event.getHand() == EquipmentSlot.OFF_HAND) {
                    ItemStack mainHand = event.getPlayer().getItemInHand();
                    if (registry.isCustomBlockItem(mainHand)) {
                        event.setCancelled(true);
                        return;
                    }
                }

                // clickedInAir is true here, so doPlace skips the REAL_WIRE support check. The
                // hand item is reduced only after a successful placement and never in creative.
                if (tryPlace(event.getPlayer(), itemStack, (PlaceableItem) item, targetBlock, frontBlockBelow, true, false) == PlaceResult.PLACED) {
                    ItemUseHelper.sendSwingAnimation(event.getPlayer(), event.getHand());
                    if (event.getPlayer().getGameMode() != GameMode.CREATIVE)
                        event.getItem().setAmount(event.getItem().getAmount() - 1);
                }
            } else {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Wraps doPlace. After a survival placement succeeds, the off-hand stack is resent to the
     * player when it holds a block material.
     */
    private PlaceResult tryPlace(Player player, ItemStack itemStack, PlaceableItem item, Block placingBlock, Block againstBlock, boolean clickedInAir, boolean ignoreRestrictions) {
        PlaceResult placeResult = doPlace(player, itemStack, item, placingBlock, againstBlock, clickedInAir, ignoreRestrictions);
        if (placeResult == PlaceResult.PLACED
                && player.getGameMode() != GameMode.CREATIVE) {
            ItemStack itemStackOffhand = player.getInventory().getItemInOffHand();
            if (!ItemUtils.isEmpty(itemStackOffhand)
                    && itemStackOffhand.getType().isBlock()) {
                ItemUseHelper.resendOffhandItem(player);
            }
        }

        return placeResult;
    }

    /**
     * Checks are made in order: cooldown, then a vanilla note block as the clicked block, then a
     * non-sneaking click on an isSimpleBlock block other than a note block, then wire support, and
     * only then placement. The cooldown is set only when the method reaches PLACED.
     */
    private PlaceResult doPlace(Player player, ItemStack itemStack, PlaceableItem item, Block placingBlock, Block againstBlock, boolean clickedInAir, boolean ignoreRestrictions) {
        if (isOnCooldown(player))
            return PlaceResult.NOT_PLACED;

        // A note block that is not a registered custom block can never be placed against.
        if (againstBlock.getType() == Material.NOTE_BLOCK
                && !PluginInstance.isCustomBlock(againstBlock)) {
            return PlaceResult.NOT_PLACED;
        }

        // NOT_PLACED_INTERACTABLE lets callers tell this refusal apart from NOT_PLACED.
        // onBlockPlace cancels only on NOT_PLACED, so here the vanilla event goes ahead. Sneaking
        // skips this check.
        if (!player.isSneaking()
                && againstBlock.getType() != Material.NOTE_BLOCK
                && ia.nms.blocks.BlockUtils.isSimpleBlock(againstBlock)) {
            return PlaceResult.NOT_PLACED_INTERACTABLE;
        }


        if (!clickedInAir
                && item.placementType == PlacementType.REAL_WIRE) {
            CustomBlock customBlock = (CustomBlock) item;
            if (customBlock.properties == null || !customBlock.properties.ignoreSupport) {
                Block below = placingBlock.getRelative(BlockFace.DOWN);
                // && binds tighter than ||, so placement fails when the block below is a tripwire,
                // or when isAirBelow is false for it and it is replaceable. A block whose
                // properties set ignoreSupport skips the check.
                if (below.getType() == Material.TRIPWIRE
                        || !ia.nms.blocks.BlockUtils.isAirBelow(below)
                        && ia.nms.blocks.BlockUtils.isReplaceable(below))
                    return PlaceResult.NOT_PLACED;
            }
        }

        // FIRE placements call placeAt directly and fire no CustomBlockPlaceEvent.
        if (item.placementType == PlacementType.FIRE) {
            if (againstBlock.getType() != Material.FIRE) {
                if (item.placeAt(placingBlock, true)) {
                    return PlaceResult.PLACED;
                } else {
                    return PlaceResult.NOT_PLACED;
                }
            }
        } else {
            // Every non-FIRE placeable that reaches here is cast to CustomBlock.
            CustomBlock customBlock = (CustomBlock) item;
            CustomBlockPlaceEvent bukkitEvent = new CustomBlockPlaceEvent(player, placingBlock, customBlock, true, againstBlock, placingBlock.getState(), itemStack);
            // Other plugins can veto the placement by cancelling this event before anything in the
            // world changes.
            Bukkit.getPluginManager().callEvent(bukkitEvent);
            if (bukkitEvent.isCancelled()) {
                return PlaceResult.NOT_PLACED;
            }

            boolean placed = customBlock.place(player, placingBlock.getLocation(), true, ignoreRestrictions);
            if (placed) {
                customBlock.renderer.showPlaced(player, placingBlock.getLocation());
            }

            // The transparent-block update runs before the placed check, so it happens whether or
            // not place succeeded.
            if (customBlock.placementType == PlacementType.REAL_TRANSPARENT) {
                PluginInstance.getInstance().blockUpdater.updateTransparent(placingBlock.getLocation());
            }

            if (!placed) {
                return PlaceResult.NOT_PLACED;
            }
        }

        setCooldown(player);

        return PlaceResult.PLACED;
    }

    /**
     * Returns VANILLA_ITEM_NOT_PLACED when the stack maps to no custom block, so callers can let
     * vanilla handle it.
     */
    public PlaceResult tryPlaceItem(Player player, ItemStack itemStack, Block placingBlock, Block againstBlock, boolean ignoreRestrictions) {
        CustomBlock item = registry.getCustomBlock(itemStack);
        if (item != null) {
            return this.tryPlace(player, itemStack, item, placingBlock, againstBlock, false, ignoreRestrictions);
        } else {
            return PlaceResult.VANILLA_ITEM_NOT_PLACED;
        }
    }

    /**
     * In creative, or when shouldDrop is false, nothing drops. A block that requires silk touch
     * drops only for a silk-touch main hand, or for shears on a shearable block. The shears case
     * also sets effectsEnabled on the event. Removal, clearing the data and light, and the nearby
     * visual updates happen in every case.
     */
    public static void handleCustomBlockBreak(PreCustomBlockBreakEvent event) {
        Block blockBroken = event.getBlock();
        Player player = event.getPlayer();
        CustomBlock customBlock = event.getCustomBlock();

        if (player.getGameMode() != GameMode.CREATIVE) {
            if (event.isShouldDrop()) {
                if (customBlock.requiresSilkTouch()) {
                    ItemStack mainHand = player.getItemInHand();
                    if (ItemUtils.hasSilkTouch(mainHand)) {
                        LocationUtil.dropStack(blockBroken.getLocation(), customBlock);
                    } else if (player.getItemInHand().getType() == Material.SHEARS && PluginInstance.getInstance().isShearable(event.getCustomBlock())) {
                        LocationUtil.dropStack(blockBroken.getLocation(), customBlock);
                        event.setEffectsEnabled(true);
                    }
                } else {
                    LocationUtil.dropStack(blockBroken.getLocation(), customBlock);
                }
            }
        }

        // The region entry, the stored block data and the emitted light are all removed, so no
        // trace of the custom block is left behind.
        event.getManager().removeBlock(blockBroken, true, false);
        BlockUtil.clearBlockData(event.getBlock());
        customBlock.removeLight(blockBroken);

        if (customBlock.properties != null)
            customBlock.properties.setLastBlockBreakTime(blockBroken.getLocation());

        // Each nearby player gets the block's current data and the renderer's broken view.
        for (Player nearby : (List<Player>) BlockUtils.getNearbyPlayers(blockBroken.getLocation())) {
            nearby.sendBlockChange(blockBroken.getLocation(), blockBroken.getBlockData());
            customBlock.renderer.showBroken(nearby, event.getBlock().getLocation());
        }
        if (customBlock.placementType == PlacementType.REAL_WIRE) {
            removeWires(blockBroken);
        }

        // If spawnParticles cannot be found at runtime, the NoSuchMethodError is swallowed so the
        // rest of the break still completes.
        if (Config.nmsBreakParticles) {
            try {
                BlockVisuals.spawnParticles(blockBroken);
            } catch (NoSuchMethodError ignored) {
            }
        }
        if (Config.nmsBreakEffects) {
            BlockVisuals.breakBlock(blockBroken);
        }

        // Break actions run only when the main hand lacks silk touch, so a silk-touch mine drops
        // the block without firing PLACED_BLOCK_BREAK actions.
        ItemStack mainHand = player.getInventory().getItemInMainHand();
        if (!ItemUtils.hasSilkTouch(mainHand)) {
            customBlock.runInteraction(player, ItemEventType.PLACED_BLOCK_BREAK, action -> ((BaseAction) action).handle(event, customBlock, null));
        }
    }

    /**
     * Spawners get obsidian crack particles at the block centre, hence the 0.5 shift on each axis.
     * Every other material goes to BlockVisuals.
     */
    public static void spawnBreakParticles(Block block, Material blockType) {
        if (blockType == Material.SPAWNER) {
            block.getWorld().spawnParticle(
                    Particle.BLOCK_CRACK,
                    block.getLocation().clone().add(0.5, 0.5, 0.5),
                    40,
                    0.2333333333333333,
                    0.2333333333333333,
                    0.2333333333333333,
                    0.09,
                    Material.OBSIDIAN.createBlockData()
            );
        } else {
            BlockVisuals.spawnParticles(block);
        }
    }

    /**
     * Returns early when Config.updateTripwires is off, when ServerVersionCheck.isMc116Plus is
     * false, or when isMc1190Plus is true.
     */
    public static void removeWires(Block block) {
        if (!Config.updateTripwires)
            return;

        if (!ServerVersionCheck.isMc116Plus || ServerVersionCheck.isMc1190Plus)
            return;

        // The flood fill and the block updates run asynchronously, away from the caller's thread.
        Set<Block> visited = new HashSet<>();
        TaskScheduler.runAsync(() ->
                BlockVisuals.sendBlockUpdates(collectConnectedTripwires(block, visited), block)
        );
    }

    // Flood-fills horizontally connected tripwires in loaded chunks
    public static Collection<Block> collectConnectedTripwires(Block origin, Set<Block> visited) {
        // visited is shared by every recursive call, and checking it first stops two adjacent
        // tripwires from recursing into each other forever. The origin is added even when it is
        // not a tripwire itself.
        if (visited.contains(origin)) return visited;
        visited.add(origin);

        World bukkitWorld = origin.getWorld();
        for (BlockFace dir : CARDINAL_FACES) {
            Block adj = origin.getRelative(dir);
            // Neighbours in unloaded chunks are skipped, so the fill stops at chunk borders that
            // are not loaded.
            if (!BlockUtils.isChunkLoaded2(bukkitWorld, adj)) continue;

            if (adj.getType() == Material.TRIPWIRE) {
                if (!visited.contains(adj))
                    visited.addAll(collectConnectedTripwires(adj, visited));
            }
        }

        return visited;
    }

    /**
     * MONITOR with ignoreCancelled, so the break is handled only if no listener cancelled the
     * PreCustomBlockBreakEvent.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    void onCustomBlockBreak(PreCustomBlockBreakEvent event) {
        handleCustomBlockBreak(event);
    }


    /**
     * Events that EventHelper marks as custom block placements return at once.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    void onBlockPlace(BlockPlaceEvent event) {
        if (EventHelper.isCustomBlockPlaceEvent(event))
            return;

        Player player = event.getPlayer();
        if (event.getHand() == EquipmentSlot.OFF_HAND) {
            ItemStack mainHand = player.getItemInHand();
            if (registry.isCustomBlockItem(mainHand)) {
                event.setCancelled(true);
                return;
            }
        }

        // The hand stack is cloned before being passed, so tryPlaceItem works on a copy.
        ItemStack usedItem = event.getItemInHand().clone();
        PlaceResult result = tryPlaceItem(event.getPlayer(), usedItem, event.getBlock(), event.getBlockAgainst(), true);
        // Only NOT_PLACED cancels. VANILLA_ITEM_NOT_PLACED and NOT_PLACED_INTERACTABLE let the
        // vanilla placement stand.
        if (result == PlaceResult.NOT_PLACED) {
            event.setCancelled(true);
        }
        // Marks the player as suppressed after a successful custom placement and unmarks them on
        // any other result.
        setSuppressed(event.getPlayer(), result == PlaceResult.PLACED);
    }

    /**
     * MONITOR with ignoreCancelled, so this runs last and only for breaks still allowed.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    void onBlockBreak(BlockBreakEvent event) {
        if (EventHelper.isCustomBlockBreakEvent(event))
            return;

        Block blockBroken = event.getBlock();
        // mayBeCustomBlock is a cheap filter that runs before the region lookup.
        if (!CustomBlock.mayBeCustomBlock(blockBroken)) return;

        Material blockBrokenType = blockBroken.getType();
        CachedRegion manager = registry.getRegion(blockBroken);
        // Vanilla blocks of the material types used for custom blocks get break particles, each
        // type gated by its Config flag. Spawners always get them.
        if (!manager.isCustomBlock(blockBroken)) {
            if (blockBrokenType == Material.SPAWNER
                    || Config.solidBlockParticles && CustomBlock.isSolidBlockType(blockBrokenType)
                    || Config.wireBlockParticles && CustomBlock.isWireBlockType(blockBrokenType)
                    || Config.transparentBlockParticles && CustomBlock.isTransparentBlockType(blockBrokenType)) {
                spawnBreakParticles(blockBroken, blockBrokenType);
                if (Config.nmsBreakParticles) {
                    try {
                        BlockVisuals.spawnParticles(blockBroken);
                    } catch (NoSuchMethodError ignored) {
                    }
                }
            }
            return;
        }

        // Breaks of custom blocks are cancelled by default, and each branch below either re-allows
        // or handles them itself.
        event.setCancelled(true);

        Player player = event.getPlayer();
        boolean isSurvival = player.getGameMode() != GameMode.CREATIVE;
        // In survival, while BreakHandler is running a custom break for this material, the event
        // stays cancelled and the break is left to BreakHandler.
        if (isSurvival) {
            if (BreakHandler.isBreaking(player)) {
                if (BreakHandler.getMaterialSettings(blockBrokenType).customBreaking) {
                    return;
                }
            }
        }

        if (isSurvival) {
            // A survival tripwire fires CustomBlockBreakEvent, and only when that event is not
            // cancelled does it fire PreCustomBlockBreakEvent, which onCustomBlockBreak then
            // handles.
            if (blockBrokenType == Material.TRIPWIRE) {
                CustomBlock tripwireCb = PluginInstance.getInstance().getCustomBlock(manager.getBlockId(blockBroken));
                if (EventHelper.fireEvent(new CustomBlockBreakEvent(player, blockBroken, tripwireCb)))
                    EventHelper.fireEvent(new PreCustomBlockBreakEvent(player, blockBroken, tripwireCb, manager));
                return;
            }
        }

        CustomBlock customBlock = registry.getCustomBlock(manager.getBlockId(blockBroken));
        // A region entry with no matching registered block is let through as a normal vanilla
        // break.
        if (customBlock == null) {
            event.setCancelled(false);
            return;
        }

        // Any survival break that reaches here stays cancelled and is only logged, so from here on
        // only creative breaks go further.
        if (event.getPlayer().getGameMode() != GameMode.CREATIVE) {
            if (Config.logSuspiciousBreaks) {
                Messages.logWarning("Player '" + player.getName() + "' somehow tried to break a custom block even when not normally possible. They are probably hacking or using Minecraft Bedrock client (Geyser).");
            }
            return;
        }

        Location location = blockBroken.getLocation();

        if (blockBrokenType == Material.NOTE_BLOCK)
            PluginInstance.getInstance().blockUpdater.updateNoteBlock(location);

        customBlock.properties.setLastBlockBreakTime(blockBroken.getLocation());
        // fireEvent returns false when the event was cancelled, so the block is removed only when
        // the event goes ahead.
        boolean isCancelled = !EventHelper.fireEvent(new CustomBlockBreakEvent(player, blockBroken, customBlock));
        if (!isCancelled) {
            manager.removeBlock(blockBroken, true, false);
            BlockUtil.clearBlockData(blockBroken);
            customBlock.removeLight(blockBroken);
        }
        // Tripwire updates and the block updater still run when the CustomBlockBreakEvent was
        // cancelled. The particles and break effects run only when it was not.
        if (customBlock.placementType == PlacementType.REAL_WIRE) {
            removeWires(blockBroken);
        }

        if (player.getGameMode() == GameMode.CREATIVE) {
            for (Player nearby : (List<Player>) BlockUtils.getNearbyPlayers(location)) {
                nearby.sendBlockChange(location, blockBroken.getBlockData());
                customBlock.renderer.showBroken(nearby, location);
            }
        }

        PluginInstance.getInstance().blockUpdater.update(location, false);

        if (!isCancelled) {
            if (Config.nmsBreakParticles) {
                try {
                    BlockVisuals.spawnParticles(blockBroken);
                } catch (NoSuchMethodError ignored) {
                }
            }
            if (Config.nmsBreakEffects)
                BlockVisuals.breakBlock(blockBroken);
        }
    }

    /**
     * Runs for every right click on a block with the main hand, even when another listener
     * cancelled it. It lets other plugins veto the custom interaction and then runs the block's
     * interact actions.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    void onPlayerInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (ItemUtils.isOffHand(event)) return;

        Block eventBlock = event.getClickedBlock();
        if (eventBlock == null) return;

        // The customBlockPlacer cooldown check skips a click that comes just after a placement.
        if (PluginInstance.getInstance().customBlockPlacer.isOnCooldown(event.getPlayer()))
            return;

        if (!ProtectionPlugins.canInteract_placedBlock(event)) {
            return;
        }

        if (CustomBlock.mayBeCustomBlock(eventBlock)) {
            CachedRegion manager = PluginInstance.getInstance().getRegion(eventBlock);
            if (!manager.isCustomBlock(eventBlock)) return;
            CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(manager.getBlockId(eventBlock));
            if (customBlock == null) return;

            CustomBlockInteractEvent bukkitEvent = new CustomBlockInteractEvent(event.getPlayer(), event.getAction(), event.getItem(), eventBlock, event.getBlockFace(), event.getHand(), customBlock);
            Bukkit.getPluginManager().callEvent(bukkitEvent);
            // Cancelling the custom event also cancels the original interaction.
            if (bukkitEvent.isCancelled()) {
                event.setCancelled(true);
                return;
            }
            // The actions get a clone of the custom block along with the original.
            customBlock.runInteraction(event.getPlayer(), ItemEventType.PLACED_BLOCK_INTERACT, action -> ((BaseAction) action).handle(event, customBlock, customBlock.clone()));
        }
    }
}
