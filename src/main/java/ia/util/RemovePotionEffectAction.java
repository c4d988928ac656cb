/*
 * Removes one configured potion effect type: from the player for most events, but from the struck,
 * clicked or hit entity for damage, entity-interact and projectile-hit events.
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
import org.bukkit.potion.PotionEffectType;

public class RemovePotionEffectAction extends BaseAction {
    public final PotionEffectType type;

    public RemovePotionEffectAction(PotionEffectType type) {
        this.type = type;
    }

    @Override
    public ActionResult handle(Event event, CustomItemStack item, ItemStack cursor, Player player) {
        return removeEffect(player);
    }

    @Override
    public ActionResult handle(EntityDamageByEntityEvent event, CustomItemStack item, ItemStack cursor) {
        // Here the damaged entity loses the effect, not the attacker.
        return removeEffect(event.getEntity());
    }

    @Override
    public ActionResult handle(PlayerInteractEntityEvent event, CustomItemStack item, ItemStack cursor) {
        return removeEffect(event.getRightClicked());
    }

    @Override
    public ActionResult handle(ProjectileHitEvent event, CustomItemStack item, ItemStack cursor) {
        // A block hit leaves getHitEntity null, so removal fails.
        return removeEffect(event.getHitEntity());
    }

    private ActionResult removeEffect(Entity entity) {
        // Fails for non-living targets and when the effect is absent, so success means an effect
        // was actually removed.
        if (!(entity instanceof LivingEntity) || !((LivingEntity) entity).hasPotionEffect(type)) return ActionResult.fail();
        ((LivingEntity) entity).removePotionEffect(type);
        return ActionResult.success();
    }
}
