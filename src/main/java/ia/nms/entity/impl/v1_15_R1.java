/*
 * Implements EntityAdapter on top of the net.minecraft.server.v1_15_R1 internals. Most methods
 * cast the Bukkit entity to its CraftBukkit wrapper and then read or write fields of the
 * underlying server entity directly. Other methods build packets and send them through
 * ProtocolLibrary, PacketSender or PacketManager. Two values found by reflection when an instance
 * is created are shared state: entitySizeField, which setDimensions uses, and flagsObject, the
 * metadata key that both setHidden methods rewrite. Head yaw changes are pushed to nearby players
 * by hand. setHidden either edits an outgoing metadata packet in place or broadcasts a new one.
 */
package ia.nms.entity.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import ia.util.BlockUtils;
import ia.util.PacketSender;
import ia.nms.entity.EntityAdapter;
import ia.nms.network.PacketManager;
import ia.nms.core.ReflectionUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_15_R1.AxisAlignedBB;
import net.minecraft.server.v1_15_R1.DataWatcher;
import net.minecraft.server.v1_15_R1.DataWatcherObject;
import net.minecraft.server.v1_15_R1.Entity;
import net.minecraft.server.v1_15_R1.EntityLiving;
import net.minecraft.server.v1_15_R1.EntitySize;
import net.minecraft.server.v1_15_R1.PacketPlayOutEntityDestroy;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftMob;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;

public class v1_15_R1 implements EntityAdapter {
    /**
     * Found once in the constructor as Entity's field of type EntitySize. It stays null when
     * ReflectionUtil finds no such field, and setDimensions then throws.
     */
    Field entitySizeField;

    public v1_15_R1() {
        entitySizeField = ReflectionUtil.findFieldOfType(Entity.class, EntitySize.class);
    }

    @Override
    public void setHeadYaw(org.bukkit.entity.Entity entity, float yaw) {
        // Returning when the stored yaw already equals the new value means no redundant
        // head-rotation packet is sent.
        if (((CraftEntity) entity).getHandle().yaw == yaw) {
            return;
        }
        ((CraftEntity) entity).getHandle().yaw = yaw;
        // For armor stands only the handle's yaw is updated; no packet is sent.
        if (entity.getType() != EntityType.ARMOR_STAND) {
            PacketContainer p = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_HEAD_ROTATION);
            p.getIntegers().write(0, entity.getEntityId());
            // Degrees are scaled to 256 steps per turn and cast to a byte. For example, 90 gives
            // 64, while 270 gives 192, which wraps to -64 in the signed byte.
            p.getBytes().write(0, (byte) ((yaw * 256f) / 360));
            // Only players that BlockUtils reports within 25 of the entity's location receive the
            // packet. The unchecked cast assumes that call yields Players.
            for (Player player : (List<Player>) BlockUtils.getPlayersWithin(entity.getLocation(), 25)) {
                PacketSender.send(player, p);
            }
        }
    }

    @Override
    public float getHeadYaw(org.bukkit.entity.Entity entity) {
        return ((CraftEntity) entity).getHandle().getHeadRotation();
    }

    @Override
    public float getPitch(org.bukkit.entity.Entity entity) {
        return ((CraftEntity) entity).getHandle().pitch;
    }

    @Override
    public float getBodyYaw(org.bukkit.entity.Entity entity) {
        if (entity instanceof LivingEntity) {
            // A living entity reports field aI of its handle; any other entity falls back to its
            // head rotation.
            return ((CraftLivingEntity) entity).getHandle().aI;
        }
        return ((CraftEntity) entity).getHandle().getHeadRotation();
    }

    @Override
    public void setHeadRotation(org.bukkit.entity.Entity entity, float rotation) {
        ((CraftEntity) entity).getHandle().l(rotation);
    }

    @Override
    public void setInvisible(org.bukkit.entity.Entity entity, boolean value) {
        ((CraftEntity) entity).getHandle().setInvisible(value);
    }

    @Override
    public void reset(org.bukkit.entity.Entity entity) {

    }

    @Override
    public void setBodyYaw(org.bukkit.entity.Entity entity, float bodyYaw) {
        ((CraftEntity) entity).getHandle().H = bodyYaw;
    }

    /**
     * Builds a box centred on the entity's x and z, with its base at the current y, and passes it
     * to a on the handle. For example, width 2, length 4 and height 3 at (0, 70, 0) span (-1, 70,
     * -2) to (1, 73, 2).
     */
    @Override
    public void setHitboxSize(org.bukkit.entity.Entity entity, double width, double height, double length) {
        ((CraftEntity) entity).getHandle().a(new AxisAlignedBB(entity.getLocation().getX() - (width / 2),
                entity.getLocation().getY(), entity.getLocation().getZ() - (length / 2), entity.getLocation().getX()
                + (width / 2), entity.getLocation().getY() + (height), entity.getLocation().getZ() + (length / 2)));
    }

    /**
     * The arguments arrive grouped per axis (x1, x2, y1, y2, z1, z2) and are reordered into
     * AxisAlignedBB's min-corner, max-corner order.
     */
    @Override
    public void setHitbox(org.bukkit.entity.Entity entity, double x1, double x2, double y1, double y2, double z1,
                          double z2) {

        ((CraftEntity) entity).getHandle().a(new AxisAlignedBB(x1, y1, z1, x2, y2, z2));
    }

    @Override
    public void teleport(org.bukkit.entity.Entity entity, double x, double y, double z, float yaw, float pitch,
                         boolean withYawPitch) {
        ((CraftEntity) entity).getHandle().setLocation(x, y, z, yaw, pitch);
    }

    @Override
    public void setPosition(org.bukkit.entity.Entity entity, double x, double y, double z) {
        ((CraftEntity) entity).getHandle().setPositionRaw(x, y, z);
    }

    @Override
    public void setLevelCallback(org.bukkit.entity.Entity entity, Object status) {

    }

    @Override
    public Object getLevelCallback(org.bukkit.entity.Entity entity) {
        return null;
    }

    @Override
    public void clearLevelCallback(org.bukkit.entity.Entity entity) {

    }

    @Override
    public void configureMob(Mob mob, boolean aware) {
        ((CraftMob) mob).getHandle().aware = aware;
    }

    @Override
    public boolean isAware(Mob mob) {
        return ((CraftMob) mob).getHandle().aware;
    }

    @Override
    public void setDimensions(org.bukkit.entity.Entity bukkitEntity, float width, float height) {
        // Throws a RuntimeException when the constructor's lookup found no EntitySize field.
        if (entitySizeField != null) {
            EntitySize size = new EntitySize(width, height, true);

            Entity entity = ((CraftEntity) bukkitEntity).getHandle();
            // Replaces the handle's EntitySize reflectively. The bounding box is not rebuilt by
            // this write, so the next step does that.
            ReflectionUtil.setFieldValue(entitySizeField, entity, size);

            // The box is recomputed at the entity's current coordinates so that its shape matches
            // the new width and height.
            entity.a(makeBox(entity.locX(), entity.locY(), entity.locZ(), width, height));
        } else {
            throw new RuntimeException("Can't set entity dimensions");
        }
    }

    @Override
    public boolean isMob(org.bukkit.entity.Entity entity) {
        // True only for CraftMob wrappers from this server package.
        return entity instanceof CraftMob;
    }

    @Override
    public void destroyEntity(Player player, int entityId) {
        // Only the given player is addressed with the destroy packet.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(entityId);
        PacketManager.getHandler().sendPacket(player, packet);
    }

    @Override
    public void destroyEntities(Player player, int... entities) {
        // All ids go into a single packet; an empty array still builds and sends one.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(entities);
        PacketManager.getHandler().sendPacket(player, packet);
    }

    /**
     * Centres the box on x and z with its base at y. For example, width 0.6 and height 1.8 at (10,
     * 64, 10) give (9.7, 64, 9.7) to (10.3, 65.8, 10.3).
     */
    public AxisAlignedBB makeBox(double x, double y, double z, float width, float height) {
        float f = width / 2.0F;
        return new AxisAlignedBB(x - f, y, z - f, x + f, y + height, z + f);
    }

    @Override
    public ItemStack getProjectileItem(Projectile proj) {
        return null;
    }

    @Override
    public void broadcastStatus(org.bukkit.entity.Entity entity, byte status) {
        Entity e = ((CraftEntity) entity).getHandle();
        // The status byte goes to the world's broadcastEntityEffect together with the server
        // entity.
        e.getWorld().broadcastEntityEffect(e, status);
    }

    @Override
    public int getTrackingRange(Location loc) {
        return 0;
    }

    /**
     * The DataWatcherObject value that ReflectionUtil finds on Entity at index 0. Both setHidden
     * methods compare against it by reference, so it must be the same key instance that the
     * entity's metadata uses.
     */
    DataWatcherObject flagsObject = (DataWatcherObject) ReflectionUtil.getFieldValueOfType(Entity.class, DataWatcherObject.class, 0);

    @Override
    public void setHidden(PacketEvent event, boolean isGlowing) {
        PacketContainer packet = event.getPacket();
        // The target is read from the packet's first entity field in the receiving player's world
        // and cast to CraftLivingEntity, so the packet must concern a living entity.
        EntityLiving entity = ((CraftLivingEntity) packet.getEntityModifier(event.getPlayer().getWorld()).read(0)).getHandle();
        // The current flags come from the server-side DataWatcher, not from the packet, so the
        // other bits carry their server values.
        byte flags = (byte)entity.getDataWatcher().get(flagsObject);
        // Field 1 of the packet is treated as its metadata item list. It is edited in place, so it
        // must be modifiable.
        List metaList = (List) packet.getModifier().read(1);
        DataWatcher.Item itemToAdd = new DataWatcher.Item(flagsObject, setFlag(isGlowing, flags, 5));
        for(int i = 0; i < metaList.size(); i++) {
            // Keys are compared by identity. The first matching item is replaced and the method
            // returns, so at most one entry changes.
            if(((DataWatcher.Item) metaList.get(i)).a() == flagsObject) {
                metaList.set(i, itemToAdd);
                return;
            }
        }
        // When the packet has no flags entry, one is appended.
        metaList.add(itemToAdd);
    }

    @Override
    public void setHidden(LivingEntity livingEntity, boolean isGlowing) {
        // Builds and broadcasts a metadata packet holding only the flags item. The entity's own
        // DataWatcher is left unchanged.
        EntityLiving entity = ((CraftLivingEntity) livingEntity).getHandle();
        byte flags = (byte)entity.getDataWatcher().get(flagsObject);
        List<DataWatcher.Item> metaList = new ArrayList<>();
        metaList.add(new DataWatcher.Item(flagsObject, setFlag(isGlowing, flags, 5)));

        PacketContainer metaPacket = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
        // Field 0 holds the entity id and field 1 holds the item list.
        metaPacket.getModifier().write(0, livingEntity.getEntityId());
        metaPacket.getModifier().write(1, metaList);
        PacketManager.getHandler().broadcast(entity, metaPacket.getHandle());
    }

    /**
     * mask is used as a bit index and the other bits are kept. For example, with other 0x01 and
     * mask 5, true gives 0x21, and false turns 0x21 back into 0x01.
     */
    private byte setFlag(boolean flag, byte other, int mask) {
        if(flag) {
            return (byte) (other | (1 << mask));
        } else {
            return (byte) (other & ~(1 << mask));
        }
    }
}
