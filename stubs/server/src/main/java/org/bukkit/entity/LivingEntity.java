// Stand-in for the server API (Bukkit): an entity that lives (health, effects, equipment).
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {
    default double getHealth() {
        return 0.0;
    }

    default double getMaxHealth() {
        return 0.0;
    }

    default void damage(double amount) {
    }

    default boolean isGliding() {
        return false;
    }

    default Location getEyeLocation() {
        return null;
    }

    default Player getKiller() {
        return null;
    }

    default EntityEquipment getEquipment() {
        return null;
    }

    default int getRemainingAir() {
        return 0;
    }

    default int getMaximumAir() {
        return 0;
    }

    /**
     * Always null here; Bukkit gives the last block in sight, which may be air.
     */
    default Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return null;
    }

    default Block getTargetBlock(int maxDistance) {
        return null;
    }

    default boolean addPotionEffect(PotionEffect effect) {
        return false;
    }

    default PotionEffect getPotionEffect(PotionEffectType type) {
        return null;
    }

    default boolean hasPotionEffect(PotionEffectType type) {
        return false;
    }

    default void removePotionEffect(PotionEffectType type) {
    }
}
