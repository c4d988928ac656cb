/*
 * Adapts Bukkit entities to the server's internal entity classes for one CraftBukkit package.
 * Every method casts the Bukkit object to its CraftBukkit wrapper, takes the server-side handle,
 * and then changes it, builds client packets from it, or both. Packets go out as ProtocolLib
 * containers through PacketSender, as server packet objects through the PacketManager handler, or
 * through direct calls on the chunk provider and player connections. Reflection finds the size
 * field, the level-callback field, the flags key and the arrow item method by type rather than by
 * name.
 */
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

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateAttributes;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.GenericAttributes;
import net.minecraft.world.entity.monster.EntityShulker;
import net.minecraft.world.entity.projectile.EntityArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftMob;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

public class v1_20_R1 implements EntityAdapter {


    /**
     * Located only by its type. When the lookup yields null, setDimensions throws rather than
     * writing.
     */
    Field entitySizeField = ReflectionUtil.findFieldOfType(Entity.class, EntitySize.class);
    Field levelCallbackField = ReflectionUtil.findFieldOfType(Entity.class, EntityInLevelCallback.class);


    @Override
    public void setHeadYaw(org.bukkit.entity.Entity entity, float yaw) {

        // Exact float comparison. An unchanged yaw returns before anything is written or sent, so
        // the same value sent twice produces no packets.
        if(((CraftEntity) entity).getHandle().dy() == yaw) return;

        ((CraftEntity) entity).getHandle().a_(yaw);

        if (entity.getType() != EntityType.ARMOR_STAND) {
            PacketContainer packetEntityYaw = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_HEAD_ROTATION);
            packetEntityYaw.getIntegers().write(0, entity.getEntityId());
            // Converts degrees to 256 steps per turn. 90 becomes 64, and 360 becomes 256, which
            // wraps to 0. 180 becomes 128, which the byte cast turns into -128 with the same bits.
            packetEntityYaw.getBytes().write(0, (byte) ((yaw * 256.0F) / 360.0F));
            // One container is reused for each player the helper returns for radius 25. The cast
            // assumes every element is a Player.
            for (Player nearbyPlayer : (List<Player>) BlockUtils.getPlayersWithin(entity.getLocation(), 25)) {
                PacketSender.sendPacket(nearbyPlayer, packetEntityYaw);
            }
        }
    }

    @Override
    public float getWidth(org.bukkit.entity.Entity entity) {
        return ((CraftEntity) entity).getHandle().cm();
    }

    @Override
    public float getHeight(org.bukkit.entity.Entity entity) {
        return ((CraftEntity) entity).getHandle().dA();
    }

    @Override
    public float getHeadYaw(org.bukkit.entity.Entity entity) {
        // Living entities are read from the aX field. Others go through dy(), the value setHeadYaw
        // compares against.
        if(entity instanceof org.bukkit.entity.LivingEntity) {
            return ((CraftLivingEntity)entity).getHandle().aX;
        } else {
            return ((CraftEntity) entity).getHandle().dy();
        }
    }


    @Override
    public void setBodyYaw(org.bukkit.entity.Entity entity, float yaw) {
        ((CraftEntity) entity).getHandle().o(yaw);
    }

    @Override
    public void setSilent(org.bukkit.entity.Entity entity, boolean silent) {
        ((CraftEntity) entity).getHandle().d(silent);
        refresh(entity);
    }

    @Override
    public void refresh(org.bukkit.entity.Entity entity) {
        Entity handle = ((CraftEntity) entity).getHandle();
        // Built once, then handed to the chunk provider's a field for this handle. When the handle
        // is an EntityPlayer with a non-null c field, it is also passed to c directly.
        PacketPlayOutEntityMetadata packet = new PacketPlayOutEntityMetadata(handle.af(), handle.aj().c());
        ((ChunkProviderServer)handle.dI().J()).a.a(handle, packet);
        if(handle instanceof EntityPlayer && ((EntityPlayer)handle).c != null) {
            ((EntityPlayer)handle).c.a(packet);
        }
    }

    @Override
    public void setPitch(org.bukkit.entity.Entity entity, float pitch) {
        ((CraftEntity) entity).getHandle().r(pitch);

    }

    /**
     * The box is centred on X and Z, with its bottom at the entity's Y. At (10, 64, 10) with width
     * 2, height 3 and depth 1, it spans (9, 64, 9.5) to (11, 67, 10.5).
     */
    @Override
    public void setHitboxSize(org.bukkit.entity.Entity entity, double width, double height, double depth) {
        ((CraftEntity) entity).getHandle().a(new AxisAlignedBB((entity.getLocation().getX() - (width / 2.0)),
                entity.getLocation().getY(),
                (entity.getLocation().getZ() - (depth / 2.0)),
                (entity.getLocation().getX() + (width / 2.0)),
                (entity.getLocation().getY() + height),
                (entity.getLocation().getZ() + (depth / 2.0))));
    }

    /**
     * The per-axis arguments are reordered into the constructor's min corner, then its max corner.
     */
    @Override
    public void setHitbox(org.bukkit.entity.Entity entity, double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
         ((CraftEntity) entity).getHandle().a(new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ));
    }

    @Override
    public void teleport(org.bukkit.entity.Entity entity, double x, double y, double z, float xrot, float yrot, boolean clearInterpolator) {
        Entity nms = ((CraftEntity) entity).getHandle();
        // The callback is swapped before the move and never restored here. Read it first with
        // getLevelCallback and reapply it with setLevelCallback if needed.
        if (clearInterpolator){
            nms.a(EntityInLevelCallback.a);

        }
        nms.a(x, y, z, xrot, yrot);
        nms.n(xrot);
    }

    @Override
    public void setPosition(org.bukkit.entity.Entity entity, double x, double y, double z) {
        Entity nms = ((CraftEntity) entity).getHandle();
        nms.h(x,y,z);
    }

    @Override
    public void setLevelCallback(org.bukkit.entity.Entity entity, Object levelCallback) {
        Entity nms = ((CraftEntity) entity).getHandle();
        nms.a((EntityInLevelCallback) levelCallback);
    }

    @Override
    public Object getLevelCallback(org.bukkit.entity.Entity entity) {
        Entity nms = ((CraftEntity) entity).getHandle();
        return ReflectionUtil.getFieldValue(levelCallbackField, nms);
    }

    @Override
    public void clearLevelCallback(org.bukkit.entity.Entity entity) {
        Entity nms = ((CraftEntity) entity).getHandle();
        nms.a(EntityInLevelCallback.a);
    }

    @Override
    public void configureMob(Mob mob, boolean aware) {
        ((CraftMob)mob).getHandle().aware = aware;
    }

    @Override
    public boolean isAware(Mob mob) {
        return ((CraftMob)mob).getHandle().aware;
    }

    @Override
    public void setDimensions(org.bukkit.entity.Entity entity, float width, float height) {
        if (entitySizeField != null){
            Entity nms = ((CraftEntity) entity).getHandle();
            // A new EntitySize replaces the field value directly. The a(dg()) call follows only
            // after that write.
            ReflectionUtil.setFieldValue(entitySizeField,nms, new EntitySize(width, height, true));
            nms.a(nms.dg());
        } else {
            throw new RuntimeException("Can't set entity dimensions");
        }

    }

    @Override
    public boolean isMob(org.bukkit.entity.Entity entity) {
        return entity instanceof CraftMob;
    }

    @Override
    public void destroyEntity(Player player, int entityID) {
        // Only this player's client is told to drop the id. Nothing here touches a server entity
        // with that id.
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(new int[]{entityID});
        PacketManager.getHandler().sendPacket(player, packet);
    }

    @Override
    public void destroyEntities(Player player, int... entityIDs) {
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(entityIDs);
        PacketManager.getHandler().sendPacket(player, packet);
    }

    /**
     * Static, resolved once at class load as the first EntityArrow method (index 0) that returns
     * ItemStack.
     */
    static Method pickupItemMethod = ReflectionUtil.findMethodReturning(EntityArrow.class, ItemStack.class, 0);



    static {
        if (pickupItemMethod == null){
            Messages.logError("Failed to find AbstractArrow getPickupItem method.");
        }
    }

    @Override
    public org.bukkit.inventory.ItemStack getProjectileItem(Projectile projectile) {
        if (pickupItemMethod == null){
            return null;
        }
        // Any non-arrow projectile returns null. Reflection failures also return null after
        // printing a stack trace.
        if (projectile instanceof CraftArrow craftArrow){
            try {
                EntityArrow handle = craftArrow.getHandle();
                return CraftItemStack.asBukkitCopy((ItemStack) pickupItemMethod.invoke(handle));
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void broadcastStatus(org.bukkit.entity.Entity entity, byte b) {
        Entity nmsEntity = ((CraftEntity) entity).getHandle();
        nmsEntity.dI().a(nmsEntity, b);
    }

    @Override
    public int spawnShulker(Location location) {
        WorldServer world = ((CraftWorld)location.getWorld()).getHandle();

        // The shulker belongs to this world but is never added to it here. Clients see it only
        // through the spawn and metadata packets below.
        EntityShulker shulker = new EntityShulker(EntityTypes.aG, world);
        shulker.e(location.getX(),location.getY(), location.getZ());
        shulker.j(true);
        shulker.e(true);
        shulker.m(true);
        shulker.f(Vec3D.b);
        shulker.i(true);

        PacketPlayOutSpawnEntity spawn = new PacketPlayOutSpawnEntity(shulker);
        // The list is read once, and both packet objects are reused for every player that passes
        // the check.
        List<DataWatcher.b<?>> data = shulker.aj().b();
        PacketPlayOutEntityMetadata meta = new PacketPlayOutEntityMetadata(shulker.af(), data);

        // only players within 128 blocks get the shulker
        for(EntityPlayer player : world.v()){
            if(player.e(shulker) < 128){
                player.c.a(spawn);
                player.c.a(meta);
            }
        }
        return shulker.af();
    }

    @Override
    public void sendAttributes(Player player, org.bukkit.entity.LivingEntity livingEntity) {
        EntityLiving living = ((CraftLivingEntity)livingEntity).getHandle();
        // This change lands on the server entity itself. The update packet is then sent to the
        // given player alone.
        living.a(GenericAttributes.a).a(1.0);

        PacketPlayOutUpdateAttributes packet = new PacketPlayOutUpdateAttributes(living.af(), living.eM().b());
        PacketManager.getHandler().sendPacket(player, packet);
    }

    /**
     * Resolved per instance as the first DataWatcherObject-typed value on Entity. It is the key of
     * the byte both setHidden methods read and rewrite.
     */
    DataWatcherObject flagsWatcher = (DataWatcherObject) ReflectionUtil.getFieldValueOfType(Entity.class, DataWatcherObject.class, 0);

    @Override
    public void setHidden(PacketEvent event, boolean active) {
        PacketContainer packet = event.getPacket();
        // The packet's first entity field, looked up in the receiving player's world, has to be a
        // living CraftBukkit entity, or the cast throws.
        EntityLiving living = ((CraftLivingEntity)packet.getEntityModifier(event.getPlayer().getWorld()).read(0)).getHandle();
        PacketPlayOutEntityMetadata meta = (PacketPlayOutEntityMetadata) packet.getHandle();
        List<DataWatcher.b<?>> data = meta.c();
        // Only bit 5 of the server entity's current flag byte changes. The entity keeps its data,
        // and the outgoing packet's list is changed in place.
        DataWatcher.b<Byte> glowWatcher = DataWatcher.b.a(flagsWatcher, withFlag(active, (byte) living.aj().b(flagsWatcher), 5));
        // replace the entry with id 0 if the packet already carries one
        for(int index = 0; index < data.size(); ++index){
            // Only the first entry whose a() is 0 is replaced, and later ones are kept. When none
            // matches, the entry is appended.
            if(data.get(index).a() == 0){
                data.set(index, glowWatcher);
                return;
            }
        }
        data.add(glowWatcher);
    }

    @Override
    public void setHidden(org.bukkit.entity.LivingEntity livingEntity, boolean active) {
        EntityLiving living = ((CraftLivingEntity)livingEntity).getHandle();
        // A new packet holding just the rewritten flag byte is broadcast for this entity through
        // the handler. The entity's data is only read.
        List<DataWatcher.b<?>> data = new ArrayList<>();
        data.add(DataWatcher.b.a(flagsWatcher, withFlag(active, (byte) living.aj().b(flagsWatcher), 5)));
        PacketManager.getHandler().broadcast(living, new PacketPlayOutEntityMetadata(living.af(), data));
    }

    /**
     * Sets or clears a single bit and keeps the others. Flags 1 at offset 5 gives 33 when active,
     * and 33 gives 1 when inactive. For -128, the result -96 keeps its top bit after the byte
     * cast.
     */
    private byte withFlag(boolean active, byte flags, int offset){
        if(active){
            return (byte) (flags | (1 << offset));
        }
        return (byte) (flags & ~(1 << offset));
    }
}
