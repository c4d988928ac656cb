/*
 * Turns custom items that carry a "gun" interaction into guns that fire arrows tagged with
 * metadata. The constructor registers this listener and binds onGunFire to PlayerInteractEvent
 * through the custom item manager's action bindings, which hand it the event, the custom item and
 * its stack. Non-crossbow guns launch an arrow directly in onGunFire, while crossbow guns get
 * their charged projectiles rewritten there and the vanilla shot is then replaced in onShootBow.
 * Each launched arrow carries "no_pickup", "IAProjectile" and "playerName" metadata, which
 * onPickupArrow and onArrowHit read later.
 */
package ia.util;

import ia.nms.nbt.NItem;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CrossbowMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;

public class CrossbowGunListener implements PluginListener {
    private final Plugin plugin;
    private final PluginInstance customItemManager;

    public CrossbowGunListener(final Plugin plugin, final PluginInstance customItemManager) {
        this.plugin = plugin;
        this.customItemManager = customItemManager;

        // Without this registration the @EventHandler methods get no events; the action binding
        // below is a separate path by which the manager passes interact events on custom items to
        // onGunFire.
        EventHelper.registerListenerOnce(this, plugin);
        customItemManager.actionBindings.register(new ActionBinding(PlayerInteractEvent.class, (e, cItem, itemStack) -> {
            CrossbowGunListener.this.onGunFire((PlayerInteractEvent) e, cItem, itemStack);
        }));
    }

    @EventHandler(priority = org.bukkit.event.EventPriority.LOW)
    public void onArrowHit(final ProjectileHitEvent event) {
        if (event.getEntity() == null) {
            return;
        }
        if (event.getEntity().getType() == EntityType.ARROW) {
            // Only arrows launched by this listener carry this tag, so vanilla arrows are left
            // untouched.
            if (event.getEntity().hasMetadata("IAProjectile")) {
                Block block = event.getHitBlock();
                // An arrow that hits an entity has no hit block and returns here, so it is neither
                // removed nor breaks anything.
                if (block == null) {
                    return;
                }
                // The break particles and sound play for every block hit, even when the block
                // below is not broken.
                block.getWorld().playEffect(block.getLocation(), Effect.STEP_SOUND, block.getType());
                // The fragile set is the five exact materials plus any material whose enum name
                // contains "GLASS" or "ICE", so GLASS_PANE or PACKED_ICE also qualify.
                if (block.getType() == Material.LANTERN || block.getType() == Material.GLOWSTONE
                        || block.getType() == Material.SEA_LANTERN || block.getType() == Material.FLOWER_POT
                        || block.getType() == Material.REDSTONE_LAMP || block.getType().toString().contains("GLASS")
                        || block.getType().toString().contains("ICE")) {
                    // The shooter is looked up by the name stored in "playerName" at launch, so
                    // the break permission is checked for that player.
                    if (BlockUtils.canBreakBlock(block,
                            Bukkit.getServer().getPlayer(event.getEntity().getMetadata("playerName").get(0).asString()))) {
                        // The false argument skips the physics update for neighbouring blocks.
                        block.setType(Material.AIR, false);
                    }
                }
                // The tagged arrow is removed on every block hit, whether or not the block broke,
                // so gun arrows never stay stuck in blocks.
                event.getEntity().remove();
            }
        }
    }

    @EventHandler(priority = org.bukkit.event.EventPriority.LOW)
    void onCrossbowRightClick(final PlayerInteractEvent event) {
        // Off-hand events are skipped so that one right click is not handled twice.
        if (ItemUtils.isOffHand(event)) {
            return;
        }

        // The empty branch works as a whitelist: only right clicks on air or a block get past this
        // check.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK
                || event.getAction() == Action.RIGHT_CLICK_AIR) {
        } else {
            return;
        }

        ItemStack stack = event.getPlayer().getInventory().getItemInMainHand();
        if (stack.getType() != Material.CROSSBOW) {
            return;
        }

        if (!CustomItemStack.isCustomItem(stack)) {
            return;
        }

        CustomItemStack python = customItemManager.getCustomItem(stack);
        if (!python.interactions.has("gun")) {
            return;
        }

        // With a firework rocket in the off hand, vanilla crossbow loading proceeds untouched.
        if (event.getPlayer().getInventory().getItemInOffHand().getType() == Material.FIREWORK_ROCKET) {
            return;
        }

        CrossbowMeta meta = (CrossbowMeta) stack.getItemMeta();
        // An already charged crossbow is left to vanilla firing, which onShootBow then handles.
        if (meta.hasChargedProjectiles()) {
            return;
        }

        ItemStack requiredAmmo = ((GunConfig) python.interactions.get("gun")).ammo;

        // The vanilla load is cancelled before the ammo check, so a gun crossbow never loads the
        // vanilla way, even with the wrong ammo; null ammo accepts any off-hand item.
        event.setCancelled(true);
        ItemStack hand = event.getPlayer().getInventory().getItemInOffHand();
        if (requiredAmmo != null && !requiredAmmo.isSimilar(hand)) {
            return;
        }

        python.runInteraction(event.getPlayer(), ItemEventType.GUN_RELOAD, action -> {
            return ((BaseAction) action).handle(event, python, stack);
        });
    }

    @EventHandler(ignoreCancelled = true)
    void onShootBow(final EntityShootBowEvent event) {
        // Only players get through, because the cast below reads a player's main hand.
        if (event.getEntityType() != EntityType.PLAYER) {
            return;
        }
        ItemStack stack = ((Player) event.getEntity()).getInventory().getItemInMainHand();
        if (stack.getType() != Material.CROSSBOW) {
            return;
        }

        if (!CustomItemStack.isCustomItem(stack)) {
            return;
        }

        CustomItemStack cfg = customItemManager.getCustomItem(stack);

        if (!cfg.interactions.has("gun")) {
            return;
        }

        CrossbowMeta meta = (CrossbowMeta) stack.getItemMeta();
        // Each ARROW charge cancels the vanilla shot and launches a replacement arrow with the
        // vanilla projectile's velocity. A rapid-fire crossbow holding three ARROW charges
        // therefore launches three arrows with the same velocity.
        for (final ItemStack charge : meta.getChargedProjectiles()) {
            if (charge.getType() == Material.ARROW) {
                event.setCancelled(true);
                Arrow arrow = (Arrow) event.getEntity().launchProjectile(Arrow.class);
                TextUtils.markProjectile(arrow);
                arrow.setVelocity(event.getProjectile().getVelocity());
                // These three keys are what onPickupArrow and onArrowHit look for.
                arrow.setMetadata("no_pickup", new FixedMetadataValue(plugin, true));
                arrow.setMetadata("IAProjectile", new FixedMetadataValue(plugin, true));
                arrow.setMetadata("playerName", new FixedMetadataValue(plugin, event.getEntity().getName()));
            } else if (charge.getType() == Material.FIREWORK_ROCKET) {
            }
        }
    }

    @EventHandler
    public void onPickupArrow(final PlayerPickupArrowEvent event) {
        if (event.isCancelled()) {
            return;
        }
        // A tagged arrow is removed rather than just refused, so it cannot be picked up later.
        if (event.getItem().hasMetadata("no_pickup")) {
            event.setCancelled(true);
            event.getItem().remove();
        }
    }

    @ActionMarker
    public void onGunFire(final PlayerInteractEvent event, final CustomItemStack python, final ItemStack stack) {
        if (ItemUtils.isOffHand(event)) {
            return;
        }

        if (event.getAction() == Action.RIGHT_CLICK_BLOCK
                || event.getAction() == Action.RIGHT_CLICK_AIR) {
        } else {
            return;
        }
        Player player = event.getPlayer();
        ItemStack hand = event.getPlayer().getInventory().getItemInOffHand();

        if (!python.interactions.has("gun")) {
            return;
        }
        // With no ammo configured nothing fires here, unlike the reload path, where null ammo
        // accepts anything.
        ItemStack requiredBullet = ((GunConfig) python.interactions.get("gun")).ammo;
        if (requiredBullet == null) {
            return;
        }
        // Custom ammo matches by namespaced id and vanilla ammo by material only, so a renamed
        // ARROW still matches ARROW ammo.
        final boolean requiredBulletIsCustom = (requiredBullet instanceof CustomItemStack);
        if (requiredBulletIsCustom && CustomItemStack.sameNamespacedId(requiredBullet, hand)
                || !requiredBulletIsCustom && requiredBullet.getType() == hand.getType()) {
        } else {
            // On a mismatch the GUN_NO_AMMO actions run and nothing is fired.
            python.runInteraction(player, ItemEventType.GUN_NO_AMMO, action -> {
                return ((BaseAction) action).handle(event, python, stack);
            });
            return;
        }
        if (requiredBulletIsCustom && CustomItemStack.sameNamespacedId(requiredBullet, hand)
                || !requiredBulletIsCustom && requiredBullet.getType() == hand.getType()) {
        } else {
            return;
        }

        // A non-crossbow gun fires at once from the player: it launches a tagged arrow, calls
        // consumeOffHand, announces one point of damage with a PlayerItemDamageEvent if the type
        // is damageable, then runs the GUN_SHOT actions.
        if(stack.getType() != Material.CROSSBOW) {
            Arrow arrow = (Arrow) player.launchProjectile(Arrow.class);
            TextUtils.markProjectile(arrow);
            arrow.setMetadata("no_pickup", new FixedMetadataValue(plugin, true));
            arrow.setMetadata("IAProjectile", new FixedMetadataValue(plugin, true));
            arrow.setMetadata("playerName", new FixedMetadataValue(plugin, player.getName()));
            ItemUtils.consumeOffHand(event.getPlayer());
            if (ItemUtils.isDamageable(stack.getType())){
                Bukkit.getPluginManager().callEvent(new PlayerItemDamageEvent(player,stack,1));
            }
            python.runInteraction(player, ItemEventType.GUN_SHOT, action->{
                return ((BaseAction) action).handle(event,python,stack);
            });
        }else {
            // The NBT "Charged" flag is cleared and the item is put back in the hand before the
            // crossbow meta is read from the hand below, so the meta edits apply to that rewritten
            // item.
            NItem piNBT = new NItem(event.getItem());
            piNBT.setBoolean("Charged",false);piNBT.save();
            event.getPlayer().setItemInHand(event.getItem());
            ExtendedBowItem pcbi = (ExtendedBowItem) python;
            Material type = Material.ARROW;
            // Piercing guns load firework rockets instead of arrows; with rapidFire there are
            // three charges named "1", "2" and "3" instead of one.
            if(pcbi.piercing) {
                type = Material.FIREWORK_ROCKET;
            }
            CrossbowMeta m = (CrossbowMeta) event.getPlayer().getItemInHand().getItemMeta();
            // This records whether the crossbow was charged before this click. If it was not, the
            // click only loads: consumeOffHand is called and no GUN_SHOT actions run. If it was,
            // the charges are replaced and the GUN_SHOT actions run.
            boolean previousShotType = m.hasChargedProjectiles();
            m.setChargedProjectiles(new ArrayList<>());
            m.addChargedProjectile(TextUtils.withName(new ItemStack(type),"1"));
            if(pcbi.rapidFire) {
                m.addChargedProjectile(TextUtils.withName(new ItemStack(type),"2"));
                m.addChargedProjectile(TextUtils.withName(new ItemStack(type),"3"));
            }
            event.getPlayer().getItemInHand().setItemMeta(m);
            if(!previousShotType) {
                ItemUtils.consumeOffHand(event.getPlayer());
                return;
            }
            python.runInteraction(player, ItemEventType.GUN_SHOT, action->{
                return ((BaseAction) action).handle(event,python,stack);
            });
        }
    }
}
