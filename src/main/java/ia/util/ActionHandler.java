/*
 * Adapts many Bukkit and plugin event types to one callback. Each three-argument overload pulls
 * the acting player out of its event, and for block events the block too. It then forwards to the
 * four- or five-argument handle, and the five-argument form by default drops the block and calls
 * the four-argument one. Java picks the overload from the caller's static event type at compile
 * time, so a caller holding a plain Event reference can reach only the four- and five-argument
 * forms. Subclasses override a specific overload when they need the event's other parties, as the
 * potion actions do for the struck or clicked entity.
 */
package ia.util;

import dev.lone.LoneLibs.armorequip.ArmorEquipEvent;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

public interface ActionHandler {

    /**
     * The only abstract method, so an implementer must supply just this; unless a subclass
     * overrides them, every overload below ends here, either directly or through the block-taking
     * form.
     */
    ActionResult handle(Event event, CustomItemStack item, ItemStack cursor, Player player);
    /**
     * Block-aware entry point; by default the block is discarded, so actions that work on a block,
     * such as PlaceBlockAction, override it.
     */
    default ActionResult handle(Event event, Block block, CustomItemStack item, ItemStack cursor, Player player) {
        return this.handle(event, item, cursor, player);
    }

    default ActionResult handle(BlockBreakEvent e, CustomItemStack item, ItemStack cursor) {
        return this.handle(e, e.getBlock(), item, cursor, e.getPlayer());
    }

    default ActionResult handle(PreCustomBlockBreakEvent e, CustomItemStack item, ItemStack cursor) {
        return this.handle(e, e.getBlock(), item, cursor, e.getPlayer());
    }

    /**
     * For clicks on air the clicked block is null, and that null reaches the block-taking handle
     * unchanged.
     */
    default ActionResult handle(PlayerInteractEvent e, CustomItemStack item, ItemStack cursor) {
        return this.handle(e, e.getClickedBlock(), item, cursor, e.getPlayer());
    }

    /**
     * Assumes the damager is a Player; any other damager, such as a mob or a projectile, makes the
     * cast throw ClassCastException.
     */
    default ActionResult handle(EntityDamageByEntityEvent e, CustomItemStack item, ItemStack cursor)
    {
        return this.handle(e, item, cursor, (Player)e.getDamager());
    }

    default ActionResult handle(EntityDeathEvent e, CustomItemStack item, ItemStack cursor)
    {
        // getKiller is null when no player made the kill, so implementations can receive a null
        // player here.
        return this.handle(e, item, cursor, e.getEntity().getKiller());
    }

    default ActionResult handle(PlayerInteractEntityEvent e, CustomItemStack item, ItemStack cursor)
    {
        return this.handle(e, item, cursor, e.getPlayer());
    }

    default ActionResult handle(PlayerDropItemEvent e, CustomItemStack item, ItemStack cursor)
    {
        return this.handle(e, item, cursor, e.getPlayer());
    }

    default ActionResult handle(PlayerHeldItemEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(EntityShootBowEvent event, CustomItemStack item, ItemStack cursor) {
        // The cast requires the shooting entity to be a Player; a skeleton firing a bow would
        // throw ClassCastException.
        return this.handle(event, item, cursor, (Player)event.getEntity());
    }

    default ActionResult handle(EquipmentChangeEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, (Player)event.getLivingEntity());
    }

    default ActionResult handle(PlayerItemConsumeEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(FoodLevelChangeEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, (Player)event.getEntity());
    }

    default ActionResult handle(PlayerEditBookEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(PlayerFishEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(final InventoryClickEvent event, CustomItemStack item, ItemStack cursor) {
        // getWhoClicked returns a HumanEntity, which is cast down to Player.
        return this.handle(event, item, cursor, (Player)event.getWhoClicked());
    }

    default ActionResult handle(ProjectileLaunchEvent event, CustomItemStack item, ItemStack cursor) {
        // The shooter is a ProjectileSource; a null shooter casts to a null player, while a
        // non-player shooter, such as a dispenser or a mob, makes the cast throw.
        return this.handle(event, item, cursor, (Player)event.getEntity().getShooter());
    }

    default ActionResult handle(ProjectileHitEvent e, CustomItemStack item, ItemStack cursor) {
        return this.handle(e, item, cursor, (Player)e.getEntity().getShooter());
    }

    default ActionResult handle(PlayerItemHeldEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(InventoryDragEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, (Player)event.getWhoClicked());
    }

    default ActionResult handle(PlayerPickupItemEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(PlayerBucketEmptyEvent event, CustomItemStack item, ItemStack cursor) {
        // Bucket events report their own block, so they take the block-aware route like block
        // breaking and interaction.
        return this.handle(event, event.getBlock(), item, cursor, event.getPlayer());
    }

    default ActionResult handle(PlayerBucketFillEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, event.getBlock(), item, cursor, event.getPlayer());
    }

    default ActionResult handle(ArmorEquipEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(PlayerItemBreakEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    default ActionResult handle(PlayerSwapHandItemsEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    /**
     * Fallback for PlayerEvent subclasses with no overload of their own, chosen only when the
     * caller's static type is such a subclass or PlayerEvent itself.
     */
    default ActionResult handle(PlayerEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.getPlayer());
    }

    /**
     * This and the following three plugin event types expose the acting player as a field, read
     * directly instead of through a getter.
     */
    default ActionResult handle(PlayerTargetEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.player);
    }

    default ActionResult handle(PlayerRelatedEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.player);
    }

    default ActionResult handle(EquipChangeEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.player);
    }

    default ActionResult handle(ArmorPlayerEvent event, CustomItemStack item, ItemStack cursor) {
        return this.handle(event, item, cursor, event.player);
    }
}
