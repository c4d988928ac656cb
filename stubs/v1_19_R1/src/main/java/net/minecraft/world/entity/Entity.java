// Stand-in for net.minecraft 1.19.2: an entity in a world: its id, position, rotation, box and synced values.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.world.level.World;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftEntity;

public abstract class Entity {
    /** The shared flags (on fire, sneaking, invisible ...). */
    protected static final DataWatcherObject<Byte> Z = new DataWatcherObject<>(0);
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** The world. */
    public World s;
    /** The x before this tick. */
    public double t;
    /** The z before this tick. */
    public double v;

    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final DataWatcher entityData = new DataWatcher(this::a);
    private EntitySize dimensions;
    private EntityInLevelCallback levelCallback = EntityInLevelCallback.a;
    private AxisAlignedBB boundingBox;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private CraftEntity bukkitEntity;

    protected Entity(World world, EntitySize dimensions) {
        this.s = world;
        this.dimensions = dimensions;
        entityData.a(Z, (byte) 0);
        a(0, 0, 0, 0, 0);
    }

    /** The id. */
    public int ae() {
        return id;
    }

    public UUID getUniqueID() {
        return uuid;
    }

    public void setUniqueID(UUID uuid) {
        this.uuid = uuid;
    }

    /** The synced values. */
    public DataWatcher ai() {
        return entityData;
    }

    /** Told of each synced value set. */
    protected void a(DataWatcherObject<?> key) {
    }

    /** The world. */
    public World W() {
        return s;
    }

    /** The box. */
    public AxisAlignedBB cy() {
        return boundingBox;
    }

    /** Sets the box. */
    public void a(AxisAlignedBB box) {
        this.boundingBox = box;
    }

    /** The position. */
    public Vec3D cY() {
        return new Vec3D(x, y, z);
    }

    /** The x. */
    public double df() {
        return x;
    }

    /** The z. */
    public double dl() {
        return z;
    }

    /** The y of the eyes. */
    public double dj() {
        return y + dimensions.height * 0.85F;
    }

    /** The yaw. */
    public float dq() {
        return yRot;
    }

    /** The pitch. */
    public float ds() {
        return xRot;
    }

    /** Sets the yaw. */
    public void o(float yaw) {
        this.yRot = yaw;
    }

    /** Sets the pitch. */
    public void p(float pitch) {
        this.xRot = pitch;
    }

    /** Moves the entity to a position and rotation; its box follows, sized by its dimensions. */
    public void a(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.t = x;
        this.v = z;
        this.yRot = yaw;
        this.xRot = pitch;
        refreshBox();
    }

    protected void setDimensions(EntitySize dimensions) {
        this.dimensions = dimensions;
        refreshBox();
    }

    private void refreshBox() {
        float half = dimensions.width / 2;
        this.boundingBox = new AxisAlignedBB(x - half, y, z - half, x + half, y + dimensions.height, z + half);
    }

    /** Sets the link to the world's entity storage. */
    public void a(EntityInLevelCallback callback) {
        this.levelCallback = callback;
    }

    /** Sets whether gravity pulls the entity. */
    public void e(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** The packet that shows the entity to a client. */
    public Packet<?> S() {
        return new PacketPlayOutSpawnEntity(this, 0);
    }

    /** One tick: what the entity does; the stand-in's entities stand still. */
    public void tick() {
        this.t = x;
        this.v = z;
    }

    /** The Bukkit side of the entity, when it is made first (a player's). */
    public void setBukkitEntity(CraftEntity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }

    public CraftEntity getBukkitEntity() {
        if (bukkitEntity == null) {
            bukkitEntity = CraftEntity.of(this);
        }
        return bukkitEntity;
    }
}
