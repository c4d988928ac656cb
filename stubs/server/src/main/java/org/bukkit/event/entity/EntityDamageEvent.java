// Stand-in for the server API (Bukkit): an entity takes damage.
package org.bukkit.event.entity;

import java.util.EnumMap;
import java.util.Map;

import com.google.common.base.Function;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final DamageCause cause;
    private final Map<DamageModifier, Double> modifiers;
    private boolean cancelled;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.modifiers = new EnumMap<>(DamageModifier.class);
        this.modifiers.put(DamageModifier.BASE, damage);
    }

    /**
     * modifierFunctions is ignored here; Bukkit keeps it so setDamage can recompute the other
     * modifiers from the new base.
     */
    public EntityDamageEvent(Entity damagee, DamageCause cause, Map<DamageModifier, Double> modifiers,
            Map<DamageModifier, ? extends Function<? super Double, Double>> modifierFunctions) {
        super(damagee);
        this.cause = cause;
        this.modifiers = new EnumMap<>(modifiers);
    }

    public DamageCause getCause() {
        return cause;
    }

    public void setDamage(double damage) {
        modifiers.put(DamageModifier.BASE, damage);
    }

    public double getFinalDamage() {
        double damage = 0;
        for (double modifier : modifiers.values()) {
            damage += modifier;
        }
        return damage;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public enum DamageCause {
        ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, PROJECTILE, SUFFOCATION
    }

    public enum DamageModifier {
        BASE
    }
}
