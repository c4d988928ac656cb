/*
 * Subclass of EntityDamageByEntityEvent whose runtime class lets
 * EventHelper.isCustomEntityDamageEvent report it as custom.
 */
package ia.util;

import com.google.common.base.Function;

import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDamageEvent.DamageModifier;

public class CustomEntityDamageEvent extends EntityDamageByEntityEvent {
    /**
     * Takes a single damage value and forwards it as given.
     */
    public CustomEntityDamageEvent(Entity damager, Entity damagee, DamageCause cause, double damage)
    {
        super(damager, damagee, cause, damage);
    }

    /**
     * Takes modifier maps instead of one damage value; the Guava Function type matches the
     * superclass constructor.
     */
    public CustomEntityDamageEvent(Entity damager, Entity damagee, DamageCause cause, Map<DamageModifier, Double> modifiers, Map<DamageModifier, Function<? super Double, Double>> modifierFunctions)
    {
        super(damager, damagee, cause, modifiers, modifierFunctions);
    }
}
