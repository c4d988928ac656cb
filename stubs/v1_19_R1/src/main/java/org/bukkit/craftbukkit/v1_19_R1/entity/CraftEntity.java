// Stand-in for CraftBukkit 1.19.2's entity: the Bukkit side of a server entity (its handle).
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.util.UUID;

import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.monster.EntitySlime;
import net.minecraft.world.entity.projectile.EntityArrow;
import net.minecraft.world.entity.projectile.EntityFishingHook;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.util.BoundingBox;

public class CraftEntity implements Entity {
    protected net.minecraft.world.entity.Entity entity;

    public CraftEntity(net.minecraft.world.entity.Entity entity) {
        this.entity = entity;
        entity.setBukkitEntity(this);
    }

    /** The Bukkit side of a server entity, of its kind. */
    public static CraftEntity of(net.minecraft.world.entity.Entity entity) {
        if (entity instanceof EntitySlime slime) {
            return new CraftSlime(slime);
        }
        if (entity instanceof EntityInsentient mob) {
            return new CraftMob(mob);
        }
        if (entity instanceof EntityLiving living) {
            return new CraftLivingEntity(living);
        }
        if (entity instanceof EntityArrow arrow) {
            return new CraftArrow(arrow);
        }
        if (entity instanceof EntityFishingHook hook) {
            return new CraftFishHook(hook);
        }
        return new CraftEntity(entity);
    }

    public net.minecraft.world.entity.Entity getHandle() {
        return entity;
    }

    @Override
    public int getEntityId() {
        return entity.ae();
    }

    @Override
    public UUID getUniqueId() {
        return entity.getUniqueID();
    }

    @Override
    public Location getLocation() {
        Vec3D pos = entity.cY();
        return new Location(getWorld(), pos.c, pos.d, pos.e, entity.dq(), entity.ds());
    }

    @Override
    public World getWorld() {
        return entity.W().getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        if (location.getWorld() instanceof CraftWorld to && to.getHandle() != entity.W()) {
            entity.W().removeEntity(entity);
            entity.s = to.getHandle();
            to.getHandle().addFreshEntity(entity);
        }
        entity.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return true;
    }

    @Override
    public BoundingBox getBoundingBox() {
        AxisAlignedBB box = entity.cy();
        return new BoundingBox(box.a, box.b, box.c, box.d, box.e, box.f);
    }

    @Override
    public boolean isValid() {
        return entity.W().getEntity(entity.ae()) == entity;
    }

    @Override
    public boolean isDead() {
        return !isValid();
    }

    @Override
    public void remove() {
        entity.W().removeEntity(entity);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftEntity other && other.getEntityId() == getEntityId();
    }

    @Override
    public int hashCode() {
        return getEntityId();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + getEntityId() + "}";
    }
}
