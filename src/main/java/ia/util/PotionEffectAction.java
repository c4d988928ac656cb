/*
 * Applies a configured potion effect: to the player for most events, but to the struck, clicked or
 * hit entity for damage, entity-interact and projectile-hit events.
 */
package ia.util;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PotionEffectAction extends BaseAction {
    public final PotionEffectType type;
    public final int amplifier;
    public final int duration;

    public PotionEffectAction(PotionEffectType type, int amplifier, int duration) {
        this.type = type;
        this.amplifier = amplifier;
        this.duration = duration;
    }

    @Override
    public ActionResult handle(Event event, CustomItemStack item, ItemStack cursor, Player player) {
        return applyEffect(player);
    }

    @Override
    public ActionResult handle(EntityDamageByEntityEvent event, CustomItemStack item, ItemStack cursor) {
        // The victim gets the effect here, not the damaging player.
        return applyEffect(event.getEntity());
    }

    @Override
    public ActionResult handle(PlayerInteractEntityEvent event, CustomItemStack item, ItemStack cursor) {
        return applyEffect(event.getRightClicked());
    }

    @Override
    public ActionResult handle(ProjectileHitEvent event, CustomItemStack item, ItemStack cursor) {
        // getHitEntity is null when the projectile hits a block, which fails the instanceof check
        // below.
        return applyEffect(event.getHitEntity());
    }

    private ActionResult applyEffect(Entity entity) {
        if (!(entity instanceof LivingEntity)) return ActionResult.fail();
        // PotionEffect takes duration before amplifier, in ticks, so duration 200 and amplifier 1
        // give level II for 10 seconds; a false return from addPotionEffect becomes a failure.
        if (!((LivingEntity) entity).addPotionEffect(new PotionEffect(type, duration, amplifier))) return ActionResult.fail();
        return ActionResult.success();
    }
}
