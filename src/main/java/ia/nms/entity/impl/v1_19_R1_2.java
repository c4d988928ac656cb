package ia.nms.entity.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import ia.util.BlockUtils;
import ia.util.Messages;
import ia.util.PacketSender;
import ia.nms.entity.EntityAdapter;
import ia.nms.network.PacketManager;
import ia.nms.core.ReflectionUtil;

import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.entity.projectile.EntityArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;

import org.bukkit.craftbukkit.v1_19_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftMob;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

public class v1_19_R1_2 implements EntityAdapter {

    Field entitySizeField = ReflectionUtil.findFieldOfType(Entity.class, EntitySize.class);
    Field levelCallbackField = ReflectionUtil.findFieldOfType(Entity.class, EntityInLevelCallback.class);

    @Override
    public void setHeadYaw(org.bukkit.entity.Entity entity, float yaw) {
        Entity handle = ((CraftEntity) entity).getHandle();
        if (handle.dq() == yaw) return;

        handle.o(yaw);

        if (entity.getType() != EntityType.ARMOR_STAND) {
            PacketContainer packetEntityYaw = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_HEAD_ROTATION);
            packetEntityYaw.getIntegers().write(0, entity.getEntityId());
            packetEntityYaw.getBytes().write(0, (byte) ((yaw * 256.0F) / 360.0F));
            for (Player nearbyPlayer : (List<Player>) BlockUtils.getPlayersWithin(entity.getLocation(), 25)) {
                PacketSender.sendPacket(nearbyPlayer, packetEntityYaw);
            }
        }
    }

    @Override
    public float getHeadYaw(org.bukkit.entity.Entity entity) {
        if (entity instanceof LivingEntity) {
            return ((CraftLivingEntity) entity).getHandle().aZ;
        }
        return ((CraftEntity) entity).getHandle().dq();
    }

    @Override
    public float getBodyYaw(org.bukkit.entity.Entity entity) {
        if (entity instanceof LivingEntity) {
            return ((CraftLivingEntity) entity).getHandle().aX;
        }
        return ((CraftEntity) entity).getHandle().dq();
    }

    @Override
    public void setBodyYaw(org.bukkit.entity.Entity entity, float yaw) {
        if (entity instanceof LivingEntity) {
            ((CraftLivingEntity) entity).getHandle().aX = yaw;
        }
    }

    @Override
    public float getPitch(org.bukkit.entity.Entity entity) {
        return ((CraftEntity) entity).getHandle().ds();
    }

    @Override
    public void setPitch(org.bukkit.entity.Entity entity, float pitch) {
        ((CraftEntity) entity).getHandle().p(pitch);
    }

    @Override
    public void refresh(org.bukkit.entity.Entity entity) {
        Entity handle = ((CraftEntity) entity).getHandle();
        PacketPlayOutEntityMetadata packet = new PacketPlayOutEntityMetadata(handle.ae(), handle.ai(), false);
        ((ChunkProviderServer) handle.W().I()).a.a(handle, packet);
        if (handle instanceof EntityPlayer && ((EntityPlayer) handle).b != null) {
            ((EntityPlayer) handle).b.a(packet);
        }
    }

    @Override
    public void setHitboxSize(org.bukkit.entity.Entity entity, double width, double height, double depth) {
        ((CraftEntity) entity).getHandle().a(new AxisAlignedBB((entity.getLocation().getX() - (width / 2.0)),
                entity.getLocation().getY(),
                (entity.getLocation().getZ() - (depth / 2.0)),
                (entity.getLocation().getX() + (width / 2.0)),
                (entity.getLocation().getY() + height),
                (entity.getLocation().getZ() + (depth / 2.0))));
    }

    @Override
    public void setHitbox(org.bukkit.entity.Entity entity, double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
        ((CraftEntity) entity).getHandle().a(new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ));
    }

    @Override
    public void teleport(org.bukkit.entity.Entity entity, double x, double y, double z, float yaw, float pitch, boolean clearLevelCallback) {
        Entity handle = ((CraftEntity) entity).getHandle();
        if (clearLevelCallback) {
            handle.a(EntityInLevelCallback.a);
        }
        handle.a(x, y, z, yaw, pitch);
        if (handle instanceof EntityLiving living) {
            living.aZ = yaw;
        }
    }

    @Override
    public void setPosition(org.bukkit.entity.Entity entity, double x, double y, double z) {
        Entity handle = ((CraftEntity) entity).getHandle();
        handle.a(x, y, z, handle.dq(), handle.ds());
    }

    @Override
    public void setLevelCallback(org.bukkit.entity.Entity entity, Object callback) {
        ((CraftEntity) entity).getHandle().a((EntityInLevelCallback) callback);
    }

    @Override
    public Object getLevelCallback(org.bukkit.entity.Entity entity) {
        return ReflectionUtil.getFieldValue(levelCallbackField, ((CraftEntity) entity).getHandle());
    }

    @Override
    public void clearLevelCallback(org.bukkit.entity.Entity entity) {
        ((CraftEntity) entity).getHandle().a(EntityInLevelCallback.a);
    }

    @Override
    public boolean isMob(org.bukkit.entity.Entity entity) {
        return entity instanceof CraftMob;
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
    public void setDimensions(org.bukkit.entity.Entity entity, float width, float height) {
        if (entitySizeField == null) {
            throw new RuntimeException("Can't set entity dimensions");
        }
        ReflectionUtil.setFieldValue(entitySizeField, ((CraftEntity) entity).getHandle(), new EntitySize(width, height, true));
        setHitboxSize(entity, width, height, width);
    }

    @Override
    public void broadcastStatus(org.bukkit.entity.Entity entity, byte status) {
        Entity handle = ((CraftEntity) entity).getHandle();
        handle.W().a(handle, status);
    }

    @Override
    public void destroyEntity(Player player, int entityId) {
        PacketManager.getHandler().sendPacket(player, new PacketPlayOutEntityDestroy(new int[] {entityId}));
    }

    @Override
    public void destroyEntities(Player player, int... entityIds) {
        PacketManager.getHandler().sendPacket(player, new PacketPlayOutEntityDestroy(entityIds));
    }

    static Method pickupItemMethod = ReflectionUtil.findMethodReturning(EntityArrow.class, ItemStack.class, 0);

    static {
        if (pickupItemMethod == null) {
            Messages.logError("Failed to find AbstractArrow getPickupItem method.");
        }
    }

    @Override
    public org.bukkit.inventory.ItemStack getProjectileItem(Projectile projectile) {
        if (pickupItemMethod == null) {
            return null;
        }
        if (projectile instanceof CraftArrow craftArrow) {
            try {
                return CraftItemStack.asBukkitCopy((ItemStack) pickupItemMethod.invoke(craftArrow.getHandle()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    DataWatcherObject<Byte> flagsWatcher = (DataWatcherObject<Byte>) ReflectionUtil.getFieldValueOfType(Entity.class, DataWatcherObject.class, 0);

    @Override
    public void setHidden(PacketEvent event, boolean hidden) {
        PacketContainer container = event.getPacket();
        EntityLiving living = ((CraftLivingEntity) container.getEntityModifier(event.getPlayer().getWorld()).read(0)).getHandle();
        List<DataWatcher.Item<?>> items = ((PacketPlayOutEntityMetadata) container.getHandle()).b();
        DataWatcher.Item<Byte> flags = new DataWatcher.Item<>(flagsWatcher, withFlag(hidden, living.ai().a(flagsWatcher), 5));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).a() == flagsWatcher) {
                items.set(i, flags);
                return;
            }
        }
        items.add(flags);
    }

    @Override
    public void setHidden(LivingEntity entity, boolean hidden) {
        EntityLiving living = ((CraftLivingEntity) entity).getHandle();
        List<DataWatcher.Item<?>> items = new ArrayList<>();
        items.add(new DataWatcher.Item<>(flagsWatcher, withFlag(hidden, living.ai().a(flagsWatcher), 5)));
        PacketDataSerializer buffer = new PacketDataSerializer(Unpooled.buffer(30));
        buffer.d(living.ae());
        DataWatcher.a(items, buffer);
        PacketManager.getHandler().broadcast(living, new PacketPlayOutEntityMetadata(buffer));
    }

    private byte withFlag(boolean set, byte flags, int bit) {
        return (byte) (set ? (flags | (1 << bit)) : (flags & ~(1 << bit)));
    }
}
