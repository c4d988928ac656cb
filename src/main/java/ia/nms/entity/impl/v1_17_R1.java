/*
 * Implements EntityAdapter against the server internals and CraftBukkit classes of v1_17_R1,
 * casting Bukkit objects to CraftBukkit types and working on their server handles to read or write
 * rotation, hitbox, size, level-callback and mob fields. Head turns go to clients as ProtocolLib
 * packets. Entity destruction, attribute updates and flag metadata go through PacketManager's
 * handler. spawnShulker builds an entity that exists only in the packets it sends. Reflection run
 * at class load or construction supplies sizeField, callbackField, pickupItemMethod and
 * flagsWatcher, which the size, level-callback, arrow-item and setHidden methods depend on.
 */
package ia.nms.entity.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import ia.util.PacketSender;
import ia.util.BlockUtils;
import ia.util.Messages;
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
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_17_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftMob;
import org.bukkit.craftbukkit.v1_17_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;

public class v1_17_R1 implements EntityAdapter {

	/**
	 * Reflected handles to the Entity fields of type EntitySize and EntityInLevelCallback;
	 * setDimensions writes through the first and getLevelCallback reads through the second.
	 */
	Field sizeField, callbackField;

	public v1_17_R1() {
		// Looked up once per adapter instance; setDimensions checks sizeField for null and throws,
		// while getLevelCallback passes callbackField to ReflectionUtil unchecked.
		sizeField = ReflectionUtil.findFieldOfType(Entity.class, EntitySize.class);
		callbackField = ReflectionUtil.findFieldOfType(Entity.class, EntityInLevelCallback.class);
	}

	@Override
	public void setHeadYaw(org.bukkit.entity.Entity entity, float f) {
		// Exact float comparison against getYRot; when it matches, nothing is written and no
		// packet is sent.
		if (((CraftEntity) entity).getHandle().getYRot() == f) {
			return;
		}

		((CraftEntity) entity).getHandle().setYRot(f);

		// Armor stands get only the server-side change; every other type also has a head-rotation
		// packet sent to nearby players.
		if (entity.getType() != EntityType.ARMOR_STAND) {
			PacketContainer packet = ProtocolLibrary.getProtocolManager()
					.createPacket(PacketType.Play.Server.ENTITY_HEAD_ROTATION);
			packet.getIntegers().write(0, entity.getEntityId());
			// Packs degrees into a byte angle of 256 steps per turn: f = 90 gives 64, f = -90
			// gives -64, and f = 180 gives 128, which the byte cast wraps to -128.
			packet.getBytes().write(0, (byte) ((int) (f * 256.0F / 360.0F)));

			// Recipients come from BlockUtils.getPlayersWithin with a range of 25 around the
			// entity's location, and its result is cast to List<Player>.
			for (Player worldPlayer : (List<Player>) BlockUtils.getPlayersWithin(entity.getLocation(), 25)) {

				PacketSender.sendPacket(worldPlayer, packet);
			}
		}
	}

	@Override
	public float getHeadYaw(org.bukkit.entity.Entity entity) {
		return ((CraftEntity) entity).getHandle().getHeadRotation();
	}

	@Override
	public float getPitch(org.bukkit.entity.Entity entity) {
		return ((CraftEntity) entity).getHandle().getXRot();
	}

	@Override
	public float getBodyYaw(org.bukkit.entity.Entity entity) {
		if (entity instanceof LivingEntity) {
			// Living entities report the handle's aX field; every other entity falls back to
			// getYRot.
			return ((CraftLivingEntity) entity).getHandle().aX;
		}
		return ((CraftEntity) entity).getHandle().getYRot();
	}

	@Override
	public void setBodyYaw(org.bukkit.entity.Entity entity, float f) {
		((CraftEntity) entity).getHandle().m(f);
	}

	/**
	 * Only the server-side flag changes and no packet is sent here; refresh is the method in this
	 * class that broadcasts the entity's metadata.
	 */
	@Override
    public void setInvisible(org.bukkit.entity.Entity entity, boolean z) {
	    ((CraftEntity) entity).getHandle().setInvisible(z);
    }

	@Override
	public void refresh(org.bukkit.entity.Entity entity) {
		net.minecraft.world.entity.Entity nmsEntity = ((CraftEntity) entity).getHandle();
		// The packet is built from the entity's whole DataWatcher with false as the third
		// argument, then broadcast through the broadcast method of the chunk provider's a field.
		PacketPlayOutEntityMetadata packetPlayOutEntityMetadata = new PacketPlayOutEntityMetadata(nmsEntity.getId(),
				nmsEntity.getDataWatcher(), false);
		((ChunkProviderServer) nmsEntity.t.getChunkProvider()).a.broadcast(nmsEntity, packetPlayOutEntityMetadata);
		// When the entity is itself a player whose b field is non-null, the same packet is also
		// passed to b.sendPacket, so that player gets its own metadata as well.
		if ((nmsEntity instanceof EntityPlayer) && ((EntityPlayer) nmsEntity).b != null) {
			((EntityPlayer) nmsEntity).b.sendPacket(packetPlayOutEntityMetadata);
		}
	}

	/**
	 * Writes f straight into the handle's O field; no packet is sent and no other rotation value
	 * is touched.
	 */
	@Override
	public void setPitch(org.bukkit.entity.Entity entity, float f) {
		((CraftEntity) entity).getHandle().O = f;
	}

	/**
	 * Builds the box from the current location: x is the width along X and y the depth along Z,
	 * both centred on the location, and z is the height up from its Y. At (10, 64, 10) with x = 2,
	 * z = 3 and y = 1, the box runs from (9, 64, 9.5) to (11, 67, 10.5).
	 */
	@Override
	public void setHitboxSize(org.bukkit.entity.Entity entity, double x, double z, double y) {
		((CraftEntity) entity).getHandle()
				.a(new AxisAlignedBB(entity.getLocation().getX() - x / 2, entity.getLocation().getY(),
						entity.getLocation().getZ() - y / 2, entity.getLocation().getX() + x / 2,
						entity.getLocation().getY() + z, entity.getLocation().getZ() + y / 2));
	}

	/**
	 * Bounds pass straight through, with a and a1 as the X pair, b and b1 as the Y pair and c and
	 * c1 as the Z pair; the location is not consulted.
	 */
	@Override
	public void setHitbox(org.bukkit.entity.Entity entity, double a, double a1, double b, double b1, double c,
			double c1) {
		((CraftEntity) entity).getHandle().a(new AxisAlignedBB(a, b, c, a1, b1, c1));
	}

	@Override
	public void teleport(org.bukkit.entity.Entity entity, double x, double y, double z, float yaw, float pitch,
			boolean bool) {

		net.minecraft.world.entity.Entity handle = ((CraftEntity) entity).getHandle();

		// When bool is true, the callback is replaced by EntityInLevelCallback.a, the value
		// clearLevelCallback installs, before the move and is not restored afterwards. A caller
		// that needs the old one back saves it first with getLevelCallback.
		if (bool) {
			handle.a(EntityInLevelCallback.a);
		}

		handle.setLocation(x, y, z, yaw, pitch);
		// The head rotation is set to the same yaw after the location update.
		handle.setHeadRotation(yaw);
	}

	@Override
	public void setPosition(org.bukkit.entity.Entity entity, double x, double y, double z) {
		((CraftEntity) entity).getHandle().g(x, y, z);
	}

	/**
	 * The callback is typed as Object so callers need no server classes; any other type fails the
	 * cast with ClassCastException.
	 */
	@Override
	public void setLevelCallback(org.bukkit.entity.Entity entity, Object callback) {
		((CraftEntity) entity).getHandle().a((EntityInLevelCallback) callback);
	}

	@Override
	public Object getLevelCallback(org.bukkit.entity.Entity entity) {
		net.minecraft.world.entity.Entity handle = ((CraftEntity) entity).getHandle();
		// Returns the raw field value, which a caller can later hand back to setLevelCallback.
		return ReflectionUtil.getFieldValue(callbackField, handle);
	}

	@Override
	public void clearLevelCallback(org.bukkit.entity.Entity entity) {
		((CraftEntity) entity).getHandle().a(EntityInLevelCallback.a);
	}

	/**
	 * Writes the handle's aware field directly; isAware reads the same field back.
	 */
	@Override
	public void configureMob(Mob mob, boolean aware) {
		((CraftMob) mob).getHandle().aware = aware;
	}

	@Override
	public boolean isAware(Mob mob) {
		return ((CraftMob) mob).getHandle().aware;
	}

	@Override
	public void setDimensions(org.bukkit.entity.Entity entity, float a, float b) {
		// The EntitySize is created with true as its third argument and written into the reflected
		// field before b is called with the entity's current position vector.
		if (sizeField != null) {
			net.minecraft.world.entity.Entity nmsEntity = ((CraftEntity) entity).getHandle();
			ReflectionUtil.setFieldValue(sizeField, nmsEntity, new EntitySize(a, b, true));
			nmsEntity.b(nmsEntity.getPositionVector());
		}
		else {
			// When the constructor found no EntitySize field, this throws instead of leaving the
			// size unchanged.
			throw new RuntimeException("Can't set entity dimensions");
		}
	}

	@Override
	public boolean isMob(org.bukkit.entity.Entity entity) {
		return entity instanceof CraftMob ? true : false;
	}

	/**
	 * Sends the packet to the given player only, so other players still see the entity.
	 */
	@Override
	public void destroyEntity(Player player, int entityID) {
		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(entityID);
		PacketManager.getHandler().sendPacket(player, destroy);
	}

	@Override
	public void destroyEntities(Player player, int... entityIDs) {
		// Any number of ids shares one packet; an empty array still sends a packet with no ids.
		PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(entityIDs);
		PacketManager.getHandler().sendPacket(player, destroy);
	}

	/**
	 * Looked up once at class load as the EntityArrow method at index 0 that returns an ItemStack.
	 * The static block below runs after this initializer because static initializers run in source
	 * order, so its null check sees the result.
	 */
	static Method pickupItemMethod = ReflectionUtil.findMethodReturning(EntityArrow.class, net.minecraft.world.item.ItemStack.class, 0);

	@Override
	public org.bukkit.inventory.ItemStack getProjectileItem(Projectile proj) {
		// Returns null in three cases: the method was not found, the projectile is not a
		// CraftArrow, or the reflective call throws, which also prints the stack trace.
		if (pickupItemMethod == null) {
			return null;
		}
		if (proj instanceof CraftArrow) {
			CraftArrow arrow = (CraftArrow) proj;
			try {
				EntityArrow abstractArrow = arrow.getHandle();
				net.minecraft.world.item.ItemStack arrowItem = (net.minecraft.world.item.ItemStack) pickupItemMethod.invoke(abstractArrow);
				// asBukkitCopy returns a copy, so changing the returned stack does not change the
				// arrow's item.
				return CraftItemStack.asBukkitCopy(arrowItem);
			}
			catch (IllegalAccessException | InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void broadcastStatus(org.bukkit.entity.Entity e, byte status) {
		net.minecraft.world.entity.Entity entity = ((CraftEntity) e).getHandle();
		// Passes the status byte unchanged to broadcastEntityEffect on the world held in the
		// handle's t field.
		entity.t.broadcastEntityEffect(entity, status);
	}

	@Override
	public int spawnShulker(Location location) {
		WorldServer nmsWorld = ((CraftWorld) location.getWorld()).getHandle();
		// The shulker is constructed but never added to the world. It exists only for the players
		// who receive the packets below, and the returned id is what destroyEntity needs to remove
		// it from them.
		EntityShulker shulker = new EntityShulker(EntityTypes.ay, nmsWorld);
		shulker.setPosition(location.getX(), location.getY(), location.getZ());
		shulker.setInvisible(true);
		shulker.setNoGravity(true);
		shulker.setInvulnerable(true);
		// All settings are applied before the packets are built, so both packets carry them.
		shulker.setMot(Vec3D.a);
		shulker.setGlowingTag(true);
		PacketPlayOutSpawnEntity spawnEntity = new PacketPlayOutSpawnEntity(shulker);
		// The metadata packet uses true as its third argument, where refresh passes false.
		PacketPlayOutEntityMetadata data = new PacketPlayOutEntityMetadata(shulker.getId(),
				shulker.getDataWatcher(), true);

		for (EntityPlayer player : nmsWorld.getPlayers()) {
			// Only players for which player.e(shulker) is below 128 get the spawn and metadata
			// packets. Players outside that bound at this moment are never sent the shulker.
			if (player.e(shulker) < 128.0F) {
				player.b.sendPacket(spawnEntity);
				player.b.sendPacket(data);
			}
		}
		return shulker.getId();
	}

	@Override
	public void sendAttributes(Player player, LivingEntity entity) {
		EntityLiving nmsEntity = ((CraftLivingEntity) entity).getHandle();
		// The value 1.0 is set on the server-side attribute instance for GenericAttributes.a, so
		// the change stays on the entity rather than existing only in the packet.
		nmsEntity.getAttributeInstance(GenericAttributes.a).setValue(1.0);
		// The packet carries the collection returned by the attribute map's b method and goes only
		// to the given player.
		PacketPlayOutUpdateAttributes packet = new PacketPlayOutUpdateAttributes(nmsEntity.getId(),
				nmsEntity.getAttributeMap().b());
		PacketManager.getHandler().sendPacket(player, packet);
	}

	/**
	 * The first DataWatcherObject value found on Entity, read once per adapter instance. Both
	 * setHidden overloads use it as the key of the flags byte, and the packet overload matches
	 * entries against it by identity.
	 */
	DataWatcherObject flagsWatcher = (DataWatcherObject) ReflectionUtil.getFieldValueOfType(
			Entity.class, DataWatcherObject.class, 0);

	static {
		if (pickupItemMethod == null) {
			Messages.logError("Failed to find AbstractArrow getPickupItem method.");
		}
	}

	@Override
	public void setHidden(PacketEvent packetEvent, boolean glowing) {
		PacketContainer container = packetEvent.getPacket();
		// Edits an outgoing metadata packet in place. The entity is read from the packet's first
		// entity slot using the receiving player's world, and the cast means it must be a living
		// entity.
		EntityLiving nmsEntity = ((CraftLivingEntity) container.getEntityModifier(packetEvent.getPlayer().getWorld()).
				read(0)).getHandle();
		List<DataWatcher.Item<?>> watchableObjectList = ((PacketPlayOutEntityMetadata) container.getHandle()).b();
		// The byte is taken from the entity's current server-side flags, not from the packet, with
		// bit 5 set when glowing is true and cleared when it is false.
		DataWatcher.Item<Byte> value = new DataWatcher.Item<>(
				flagsWatcher,
				setFlagBit(glowing, (byte) nmsEntity.getDataWatcher().get(flagsWatcher), 5));

		// A matching entry is replaced and the method returns; otherwise the entry is appended, so
		// the packet always ends up carrying the flags byte.
		for (int i = 0; i < watchableObjectList.size(); i++) {
			if (watchableObjectList.get(i).a() == flagsWatcher) {
				watchableObjectList.set(i, value);
				return;
			}
		}
		watchableObjectList.add(value);
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public void setHidden(LivingEntity entity, boolean glowing) {
		EntityLiving nmsEntity = ((CraftLivingEntity) entity).getHandle();
		// Builds a packet that holds only the flags entry. The entity's own DataWatcher is never
		// written, so its server-side byte keeps the old bit 5.
		List list = new ArrayList<>();
		list.add(new DataWatcher.Item(
				flagsWatcher,
				setFlagBit(glowing, (byte) nmsEntity.getDataWatcher().get(flagsWatcher), 5)));
		// The buffer starts at 30 bytes and grows as needed. The entity id is written through d
		// before DataWatcher.a writes the item list, and the packet's buffer constructor then
		// reads them back.
		PacketDataSerializer buffer = new PacketDataSerializer(Unpooled.buffer(30));
		buffer.d(nmsEntity.getId());
		DataWatcher.a(list, buffer);
		// Goes out through PacketManager's broadcast for this entity rather than to a single
		// player.
		PacketManager.getHandler().broadcast(nmsEntity, new PacketPlayOutEntityMetadata(buffer));
	}

	/**
	 * Sets or clears one bit and keeps the others: with flag 5, value 0x01 and set true gives
	 * 0x21, and 0x21 with set false gives 0x01.
	 */
	private byte setFlagBit(boolean set, byte value, int flag) {
		return (byte) (set ? (value | (1 << flag)) : (value & ~(1 << flag)));
	}

}
