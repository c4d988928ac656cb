// Stand-in for CraftBukkit 1.19.2's living entity.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityLiving;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();
    protected double health = 20;
    /** the player whose hit killed the entity */
    private org.bukkit.entity.Player killer;

    public CraftLivingEntity(EntityLiving entity) {
        super(entity);
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) entity;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public double getMaxHealth() {
        return 20;
    }

    /** Takes the damage; at no health left the entity dies: the death event is fired and it leaves the world. */
    @Override
    public void damage(double amount) {
        damage(amount, null);
    }

    /** Takes the damage of a hit by source; a player whose hit kills the entity is its killer. */
    public void damage(double amount, org.bukkit.entity.Entity source) {
        if (health <= 0 || !isValid()) {
            return;
        }
        health = Math.max(0, health - amount);
        if (health == 0) {
            killer = source instanceof org.bukkit.entity.Player player ? player : null;
            org.bukkit.Bukkit.getPluginManager().callEvent(this instanceof org.bukkit.entity.Player player
                    ? new org.bukkit.event.entity.PlayerDeathEvent(player) : new org.bukkit.event.entity.EntityDeathEvent(this));
            if (!(this instanceof org.bukkit.entity.Player)) {
                remove();
            }
        }
    }

    @Override
    public org.bukkit.entity.Player getKiller() {
        return killer;
    }

    /** Shoots the projectile from the eyes along the look; this entity is its shooter. */
    @Override
    public <T extends org.bukkit.entity.Projectile> T launchProjectile(Class<? extends T> projectile) {
        Location eye = getEyeLocation();
        T launched = getWorld().spawn(eye, projectile);
        if (launched instanceof CraftArrow arrow) {
            arrow.setShooter(this);
        }
        launched.setVelocity(eye.getDirection().multiply(3));
        org.bukkit.Bukkit.getPluginManager().callEvent(new org.bukkit.event.entity.ProjectileLaunchEvent(launched));
        return launched;
    }

    @Override
    public Location getEyeLocation() {
        Location location = getLocation();
        location.setY(getHandle().dj());
        return location;
    }

    /** The first block on the line of sight that isn't air (or of the transparent types), else the one at the end of it. */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.05);
        Block block = eye.getBlock();
        for (double d = 0; d <= maxDistance; d += 0.05) {
            block = eye.getBlock();
            if (!block.getType().isAir() && (transparent == null || !transparent.contains(block.getType()))) {
                return block;
            }
            eye.add(step);
        }
        return block;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }
}
