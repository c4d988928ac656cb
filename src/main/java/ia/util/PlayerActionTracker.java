/*
 * Records, for each online player, when they last right-clicked, left-clicked, swung, attacked,
 * placed, broke, dropped, consumed or clicked an inventory, plus the last clicked block and face.
 * These are kept in PlayerActionState objects that join and quit events create and remove. Event
 * handlers only write timestamps, and the query methods compare them with the current time through
 * isWithin, whose window widens with the player's ping. Every query returns false or null for a
 * player with no state.
 */
package ia.util;

import dev.lone.itemsadder.api.Events.CustomBlockPlaceEvent;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerAnimationType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerActionTracker implements PluginListener {

    /**
     * Set by init to the tracker it creates.
     */
    public static PlayerActionTracker instance;

    public PlayerActionTracker(Plugin plugin) {
        EventHelper.registerListenerOnce(this, plugin);

        // Players who are already online fire no join event, so they are registered here.
        for (Player p : Bukkit.getOnlinePlayers()) {
            PlayerActionState.register(p);
        }
    }

    public static void init(Plugin plugin) {
        instance = new PlayerActionTracker(plugin);
    }

    public BlockFace getLastClickedFace(Player player) {
        PlayerActionState pt = PlayerActionState.get(player);
        if (pt != null) return pt.lastClickedFace;
        return null;
    }

    public boolean isWithin(Player p, long timestamp) {
        // The window is the player's ping plus 200 ms and is never less than 200 ms: a ping of 80
        // gives 280 ms, and a ping of -50 falls back to 200 ms.
        return (System.currentTimeMillis() - timestamp) < Math.max(200, (ServerMetrics.getInstance().getPing(p) + 200));
    }

    /**
     * True if any of the right-click, place, drop or consume timestamps falls inside the window;
     * left clicks, swings, attacks and breaks do not count.
     */
    public boolean isActing(Player player) {
        return recentlyRightClicked(player)
                || recentlyPlaced(player)
                || recentlyDropped(player)
                || recentlyConsumed(player);
    }

    /** Whether the player just dropped or consumed an item: the click is part of that, it places nothing. */
    public boolean isBusy(Player player) {
        return recentlyDropped(player) || recentlyConsumed(player);
    }

    public boolean recentlyRightClicked(Player p) {
        PlayerActionState pt = PlayerActionState.get(p);
        if (pt != null) return isWithin(p, pt.lastRightClickTime);
        return false;
    }

    public boolean recentlyLeftClicked(Player p) {
        PlayerActionState pt = PlayerActionState.get(p);
        if (pt != null) return isWithin(p, pt.lastLeftClickTime);
        return false;
    }

    public boolean recentlySwung(Player p) {
        PlayerActionState pt = PlayerActionState.get(p);
        if (pt != null) return isWithin(p, pt.lastSwingTime);
        return false;
    }

    public boolean recentlyAttacked(Player p) {
        PlayerActionState pt = PlayerActionState.get(p);
        if (pt != null) return isWithin(p, pt.lastAttackTime);
        return false;
    }

    public boolean isAttackingEntity(Player p, Entity entity) {
        PlayerActionState pt = PlayerActionState.get(p);
        if (pt != null) {
            if (!isWithin(p, pt.lastAttackTime)) return false;
            // A recent attack with no recorded entity counts as not attacking this one.
            if (pt.getLastAttackedEntity() == null) return false;
            return pt.getLastAttackedEntity().equals(entity);
        }
        return false;
    }

    public boolean isAttackingOther(Player p, Entity entity) {
        PlayerActionState pt = PlayerActionState.get(p);
        if (pt != null) {
            if (!isWithin(p, pt.lastAttackTime)) return false;
            // Unlike isAttackingEntity, a null last target returns true here because
            // entity.equals(null) is false; a recent attack on any other entity also returns true,
            // so entity must not be null.
            return !entity.equals(pt.getLastAttackedEntity());
        }
        return false;
    }

    public boolean recentlyDropped(Player player) {
        PlayerActionState pt = PlayerActionState.get(player);
        if (pt != null) return isWithin(player, pt.lastDropTime);
        return false;
    }

    public boolean recentlyPlaced(Player player) {
        PlayerActionState pt = PlayerActionState.get(player);
        if (pt != null) return isWithin(player, pt.lastPlaceTime);
        return false;
    }

    public boolean recentlyBroken(Player player) {
        PlayerActionState pt = PlayerActionState.get(player);
        if (pt != null) return isWithin(player, pt.lastBreakTime);
        return false;
    }

    public boolean recentlyConsumed(Player player) {
        PlayerActionState pt = PlayerActionState.get(player);
        if (pt != null) return isWithin(player, pt.lastConsumeTime);
        return false;
    }

    public boolean recentlyClickedInventory(Player player) {
        PlayerActionState pt = PlayerActionState.get(player);
        if (pt != null) return isWithin(player, pt.lastInventoryClickTime);
        return false;
    }

    public Block getLastClickedBlock(Player player) {
        PlayerActionState pt = PlayerActionState.get(player);
        if (pt != null) return pt.lastClickedBlock;
        return null;
    }

    // Update data

    @EventHandler
    void onJoin(PlayerJoinEvent e) {
        PlayerActionState.register(e.getPlayer());
    }

    @EventHandler
    void onQuit(PlayerQuitEvent e) {
        // Once the state is dropped, every query for that player returns false or null until they
        // join again.
        PlayerActionState.remove(e.getPlayer());
    }

    @EventHandler
    void onInteract(PlayerInteractEvent e) {
        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        // Face and block are overwritten on every interact, including air clicks, where the
        // clicked block is null.
        pt.lastClickedFace = e.getBlockFace();
        pt.lastClickedBlock = e.getClickedBlock();

        // Only click actions set a timestamp; a PHYSICAL action still updates the block and face
        // above.
        if (e.getAction() == Action.RIGHT_CLICK_AIR
                || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            pt.lastRightClickTime = System.currentTimeMillis();
        } else if (e.getAction() == Action.LEFT_CLICK_AIR
                || e.getAction() == Action.LEFT_CLICK_BLOCK) {
            pt.lastLeftClickTime = System.currentTimeMillis();
        }
    }

    @EventHandler
    void onArmSwing(PlayerAnimationEvent e) {
        if (e.getAnimationType() != PlayerAnimationType.ARM_SWING) return;

        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        pt.lastSwingTime = System.currentTimeMillis();
    }

    @EventHandler
    void onInteractAtEntity(PlayerInteractAtEntityEvent e) {
        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        // Right-clicking an entity counts as a right click for recentlyRightClicked and isActing.
        pt.lastRightClickTime = System.currentTimeMillis();
    }

    @EventHandler
    void onEntityDamage(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            PlayerActionState pt = PlayerActionState.get((Player) e.getDamager());
            if (pt == null) return;

            pt.lastAttackTime = System.currentTimeMillis();
            // Damage dealt by a player records both the time and the target, which
            // isAttackingEntity and isAttackingOther read.
            pt.setLastAttackedEntity(e.getEntity());
        }
    }

    @EventHandler
    void onHangingBreak(HangingBreakByEntityEvent e) {
        if (e.getRemover() instanceof Player) {
            PlayerActionState pt = PlayerActionState.get((Player) e.getRemover());
            if (pt == null) return;

            // Breaking a hanging entity, such as an item frame, is recorded as an attack on that
            // entity.
            pt.lastAttackTime = System.currentTimeMillis();
            pt.setLastAttackedEntity(e.getEntity());
        }
    }

    @EventHandler
    void onDropItem(PlayerDropItemEvent e) {
        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        pt.lastDropTime = System.currentTimeMillis();
    }

    /**
     * ignoreCancelled means only placements that no handler cancelled are timed; the break
     * handlers below work the same way.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    void onBlockPlace(BlockPlaceEvent e) {
        // Placements that EventHelper marks as custom block placements are skipped here, and
        // onCustomBlockPlace times them instead.
        if (EventHelper.isCustomBlockPlaceEvent(e)) return;

        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        pt.lastPlaceTime = System.currentTimeMillis();
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    void onCustomBlockPlace(CustomBlockPlaceEvent e) {
        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        pt.lastPlaceTime = System.currentTimeMillis();
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    void onBlockBreak(BlockBreakEvent e) {
        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        pt.lastBreakTime = System.currentTimeMillis();
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    void onCustomBlockBreak(PreCustomBlockBreakEvent e) {
        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        pt.lastBreakTime = System.currentTimeMillis();
    }

    @EventHandler
    void onItemConsume(PlayerItemConsumeEvent e) {
        PlayerActionState pt = PlayerActionState.get(e.getPlayer());
        if (pt == null) return;

        pt.lastConsumeTime = System.currentTimeMillis();
    }

    @EventHandler
    void onInventoryClick(InventoryClickEvent e) {
        // Inventory clicks by entities that are not players are ignored.
        if (!(e.getWhoClicked() instanceof Player)) return;
        PlayerActionState pt = PlayerActionState.get((Player) e.getWhoClicked());
        if (pt == null) return;

        pt.lastInventoryClickTime = System.currentTimeMillis();
    }
}
