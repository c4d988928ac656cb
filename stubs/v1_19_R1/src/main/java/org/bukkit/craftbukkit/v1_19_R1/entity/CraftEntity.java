// Stand-in for CraftBukkit 1.19.2's entity: the Bukkit side of a server entity (its handle).
package org.bukkit.craftbukkit.v1_19_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.entity.decoration.EntityItemFrame;
import net.minecraft.world.entity.item.EntityItem;
import net.minecraft.world.entity.monster.EntitySlime;
import net.minecraft.world.entity.projectile.EntityArrow;
import net.minecraft.world.entity.projectile.EntityFishingHook;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.util.BoundingBox;

public class CraftEntity implements Entity {
    protected net.minecraft.world.entity.Entity entity;
    private Entity passenger;
    private Entity vehicle;
    private String customName;
    /** what plug-ins attached to the entity, by key */
    private final java.util.Map<String, List<org.bukkit.metadata.MetadataValue>> metadata = new java.util.concurrent.ConcurrentHashMap<>();
    private org.bukkit.util.Vector velocity = new org.bukkit.util.Vector(0, 0, 0);
    private boolean customNameVisible;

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
        if (entity instanceof EntityArmorStand stand) {
            return new CraftArmorStand(stand);
        }
        if (entity instanceof EntityItemFrame frame) {
            return new CraftItemFrame(frame);
        }
        if (entity instanceof EntityItem item) {
            return new CraftItem(item);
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

    /** The side it looks towards, from its yaw: south at 0, west at 90. */
    @Override
    public BlockFace getFacing() {
        return new BlockFace[]{BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST}[Math.floorMod(Math.round(entity.dq() / 90), 4)];
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(getWorld().getNearbyEntities(getLocation(), x, y, z));
        nearby.remove(this);
        return nearby;
    }

    @Override
    public Entity getPassenger() {
        return passenger;
    }

    /** The rider gets on, leaving what it rode before; false if this already carries one. */
    @Override
    public boolean addPassenger(Entity rider) {
        if (passenger != null || !(rider instanceof CraftEntity craft)) {
            return false;
        }
        if (craft.vehicle != null) {
            craft.vehicle.eject();
        }
        passenger = rider;
        craft.vehicle = this;
        return true;
    }

    @Override
    public boolean eject() {
        if (passenger == null) {
            return false;
        }
        ((CraftEntity) passenger).vehicle = null;
        passenger = null;
        return true;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        this.customName = name;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    @Override
    public boolean isValid() {
        return entity.W().getEntity(entity.ae()) == entity;
    }

    @Override
    public void setMetadata(String key, org.bukkit.metadata.MetadataValue value) {
        metadata.put(key, new java.util.concurrent.CopyOnWriteArrayList<>(List.of(value)));
    }

    @Override
    public List<org.bukkit.metadata.MetadataValue> getMetadata(String key) {
        return metadata.getOrDefault(key, List.of());
    }

    @Override
    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    @Override
    public org.bukkit.util.Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(org.bukkit.util.Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public boolean isDead() {
        return !isValid();
    }

    @Override
    public void remove() {
        eject();
        if (vehicle != null) {
            vehicle.eject();
        }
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
