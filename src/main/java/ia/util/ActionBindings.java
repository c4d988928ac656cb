package ia.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockMultiPlaceEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

/**
 * The action bindings the listeners register: for an event type, what to do with the custom item involved.
 * It listens to those events itself and runs the bindings of the event's type with the custom item the
 * event is about (the clicked, dropped, shot ... stack); a vanilla stack runs none.
 */
public class ActionBindings implements Listener {
    /**
     * Copy-on-write, so registering during a dispatch never throws
     * ConcurrentModificationException; the running loop keeps its snapshot. The same binding
     * registered twice runs twice.
     */
    private final List<ActionBinding> bindings = new CopyOnWriteArrayList<>();

    public void register(ActionBinding binding) {
        bindings.add(binding);
    }

    /**
     * Same as register.
     */
    public void add(ActionBinding binding) {
        register(binding);
    }

    /** Starts listening to the events the bindings are for. */
    public void listen(Plugin plugin) {
        EventHelper.registerListenerOnce(this, plugin);
    }

    /** Runs the bindings of this event type (as Bukkit hands events to the handlers of their own type) for the stack's custom item. */
    public void dispatch(Class<? extends Event> type, Event event, ItemStack stack) {
        CustomItemStack item = PluginInstance.getInstance().getCustomItem(stack);
        if (item == null) {
            return;
        }
        for (ActionBinding binding : bindings) {
            // Exact class match: a binding for BlockPlaceEvent does not run for its subclass
            // BlockMultiPlaceEvent, and the reverse holds too.
            if (binding.type == type) {
                binding.handler.execute(event, item, stack);
            }
        }
    }

    private static ItemStack inHand(Player player, EquipmentSlot hand) {
        PlayerInventory inventory = player.getInventory();
        // Any hand other than OFF_HAND reads the main hand.
        return hand == EquipmentSlot.OFF_HAND ? inventory.getItemInOffHand() : inventory.getItemInMainHand();
    }

    /** The stack in the main hand if it is of one of the materials, else the one in the off hand. */
    private static ItemStack handHolding(Player player, Material... materials) {
        ItemStack main = player.getInventory().getItemInMainHand();
        for (Material material : materials) {
            if (main.getType() == material) {
                return main;
            }
        }
        // The off hand is returned unchecked; dispatch drops it if it is not a custom item.
        return player.getInventory().getItemInOffHand();
    }

    /** The stack in the main hand if it is a custom item, else the one in the off hand. */
    private static ItemStack customInHand(Player player) {
        ItemStack main = player.getInventory().getItemInMainHand();
        // The off hand is returned even when it is not custom; dispatch then runs nothing.
        return CustomItemStack.isCustomItem(main) ? main : player.getInventory().getItemInOffHand();
    }

    /** The attacker's weapon; and, for a player hit, each armour piece and held item (EquipChangeEvent). */
    @EventHandler(ignoreCancelled = true)
    void onDamage(EntityDamageByEntityEvent event) {
        // Only a player damager counts; for a projectile hit the damager is the projectile, so no
        // weapon is dispatched.
        if (event.getDamager() instanceof Player) {
            dispatch(EntityDamageByEntityEvent.class, event, ((Player) event.getDamager()).getInventory().getItemInMainHand());
        }
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // Every slot, hands included; each custom stack gets its own EquipChangeEvent, flagged
            // as armour by ItemUtils.isArmorSlot.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack stack = player.getInventory().getItem(slot);
                if (CustomItemStack.isCustomItem(stack)) {
                    dispatch(EquipChangeEvent.class, EquipChangeEvent.create(player, event.getDamager(), ItemUtils.isArmorSlot(slot), slot), stack);
                }
            }
        }
    }

    /** A kill: the killer's weapon (PlayerTargetEvent). */
    @EventHandler
    void onDeath(EntityDeathEvent event) {
        LivingEntity dead = event.getEntity();
        Player killer = dead.getKiller();
        // Null for deaths with no player killer, which run nothing.
        if (killer != null) {
            dispatch(PlayerTargetEvent.class, new PlayerTargetEvent(killer, dead), killer.getInventory().getItemInMainHand());
        }
    }

    /** Clicking air comes cancelled (nothing to use there): those clicks are the item's too. */
    @EventHandler
    void onInteract(PlayerInteractEvent event) {
        dispatch(PlayerInteractEvent.class, event, event.getItem());
    }

    @EventHandler(ignoreCancelled = true)
    void onInteractEntity(PlayerInteractEntityEvent event) {
        dispatch(PlayerInteractEntityEvent.class, event, inHand(event.getPlayer(), event.getHand()));
    }

    @EventHandler(ignoreCancelled = true)
    void onBlockBreak(BlockBreakEvent event) {
        // Only the main hand is looked at.
        dispatch(BlockBreakEvent.class, event, event.getPlayer().getInventory().getItemInMainHand());
    }

    @EventHandler(ignoreCancelled = true)
    void onBlockPlace(BlockPlaceEvent event) {
        dispatch(BlockPlaceEvent.class, event, event.getItemInHand());
    }

    @EventHandler(ignoreCancelled = true)
    void onBlockMultiPlace(BlockMultiPlaceEvent event) {
        dispatch(BlockMultiPlaceEvent.class, event, event.getItemInHand());
    }

    @EventHandler(ignoreCancelled = true)
    void onDrop(PlayerDropItemEvent event) {
        dispatch(PlayerDropItemEvent.class, event, event.getItemDrop().getItemStack());
    }

    /** The item a player is about to drop with the drop key (see DropItemPacketListener). */
    @EventHandler(ignoreCancelled = true)
    void onHeldDrop(PlayerHeldItemEvent event) {
        dispatch(PlayerHeldItemEvent.class, event, event.getItemStack());
    }

    @EventHandler(ignoreCancelled = true)
    void onPickup(PlayerPickupItemEvent event) {
        dispatch(PlayerPickupItemEvent.class, event, event.getItem().getItemStack());
    }

    @EventHandler(ignoreCancelled = true)
    void onBucketEmpty(PlayerBucketEmptyEvent event) {
        // Only the main hand is looked at, so the off hand's bucket never selects the bindings.
        dispatch(PlayerBucketEmptyEvent.class, event, event.getPlayer().getInventory().getItemInMainHand());
    }

    @EventHandler(ignoreCancelled = true)
    void onBucketFill(PlayerBucketFillEvent event) {
        // Only the main hand is looked at, so the off hand's bucket never selects the bindings.
        dispatch(PlayerBucketFillEvent.class, event, event.getPlayer().getInventory().getItemInMainHand());
    }

    @EventHandler(ignoreCancelled = true)
    void onItemBreak(PlayerItemBreakEvent event) {
        dispatch(PlayerItemBreakEvent.class, event, event.getBrokenItem());
    }

    @EventHandler(ignoreCancelled = true)
    void onConsume(PlayerItemConsumeEvent event) {
        dispatch(PlayerItemConsumeEvent.class, event, event.getItem());
    }

    /** A food level change that eating the held item causes. */
    @EventHandler(ignoreCancelled = true)
    void onFoodLevelChange(FoodLevelChangeEvent event) {
        // Food changes that follow no recent consumption, such as hunger drain, are skipped.
        if (event.getEntity() instanceof Player && PlayerActionTracker.instance.recentlyConsumed((Player) event.getEntity())) {
            dispatch(FoodLevelChangeEvent.class, event, customInHand((Player) event.getEntity()));
        }
    }

    @EventHandler(ignoreCancelled = true)
    void onFish(PlayerFishEvent event) {
        dispatch(PlayerFishEvent.class, event, handHolding(event.getPlayer(), Material.FISHING_ROD));
    }

    @EventHandler(ignoreCancelled = true)
    void onBookEdit(PlayerEditBookEvent event) {
        dispatch(PlayerEditBookEvent.class, event, handHolding(event.getPlayer(), Material.WRITABLE_BOOK, Material.WRITTEN_BOOK));
    }

    @EventHandler(ignoreCancelled = true)
    void onShootBow(EntityShootBowEvent event) {
        dispatch(EntityShootBowEvent.class, event, event.getBow());
    }

    /** A thrown item (not an arrow shot by a bow, which EquipmentChangeEvent reports). */
    @EventHandler(ignoreCancelled = true)
    void onLaunch(ProjectileLaunchEvent event) {
        // Dispensers, mobs and other non-player shooters run nothing.
        if (!(event.getEntity().getShooter() instanceof Player)) {
            return;
        }
        ItemStack stack = customInHand((Player) event.getEntity().getShooter());
        // Bow and crossbow shots are left to onShotConsumable, so one shot does not dispatch
        // twice.
        if (stack.getType() != Material.BOW && stack.getType() != Material.CROSSBOW) {
            dispatch(ProjectileLaunchEvent.class, event, stack);
        }
    }

    /** The arrow (the consumable) a bow shot. */
    @EventHandler(ignoreCancelled = true)
    void onShotConsumable(EquipmentChangeEvent event) {
        dispatch(EquipmentChangeEvent.class, event, event.getNewItem());
    }

    @EventHandler(ignoreCancelled = true)
    void onInventoryClick(InventoryClickEvent event) {
        // The stack in the clicked slot, not the one on the cursor.
        dispatch(InventoryClickEvent.class, event, event.getCurrentItem());
    }
}
