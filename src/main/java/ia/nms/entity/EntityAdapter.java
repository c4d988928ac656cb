package ia.nms.entity;

import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;

/**
 * Entity access that needs the server internals, one implementation per server version.
 * Methods with a default body are not implemented for every version.
 */
public interface EntityAdapter {
    // Rotation

    /**
     * Sets the yaw and sends the head rotation to the players nearby.
     */
    void setHeadYaw(Entity entity, float yaw);

    float getHeadYaw(Entity entity);

    default float getBodyYaw(Entity entity) {
        return entity.getLocation().getYaw();
    }

    void setBodyYaw(Entity entity, float yaw);

    default float getPitch(Entity entity) {
        return entity.getLocation().getPitch();
    }

    default void setPitch(Entity entity, float pitch) {
        throw new UnsupportedOperationException("Not implemented");
    }

    default void setHeadRotation(Entity entity, float rotation) {
        throw new UnsupportedOperationException("Not implemented");
    }

    // Position and size

    void teleport(Entity entity, double x, double y, double z, float yaw, float pitch, boolean clearLevelCallback);

    void setPosition(Entity entity, double x, double y, double z);

    /**
     * Sets the bounding box to the given corners.
     */
    void setHitbox(Entity entity, double minX, double maxX, double minY, double maxY, double minZ, double maxZ);

    /**
     * Sets a bounding box of the given size, standing centred on the entity's position.
     */
    void setHitboxSize(Entity entity, double width, double height, double depth);

    /**
     * Sets a bounding box with a square base of the given width.
     */
    default void setHitbox(Entity entity, double width, double height) {
        setHitboxSize(entity, width, height, width);
    }

    void setDimensions(Entity entity, float width, float height);

    default float getWidth(Entity entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    default float getHeight(Entity entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    // The entity's link to the world's entity storage

    void setLevelCallback(Entity entity, Object callback);

    Object getLevelCallback(Entity entity);

    void clearLevelCallback(Entity entity);

    // Mobs

    boolean isMob(Entity entity);

    /**
     * Turns the mob's AI awareness on or off.
     */
    void configureMob(Mob mob, boolean aware);

    boolean isAware(Mob mob);

    // State and metadata

    default void setInvisible(Entity entity, boolean invisible) {
        throw new UnsupportedOperationException("Not implemented");
    }

    default void setSilent(Entity entity, boolean silent) {
        throw new UnsupportedOperationException("Not implemented");
    }

    default void setFlagsByte(Entity entity, byte flags) {
        throw new UnsupportedOperationException("Not implemented");
    }

    default void reset(Entity entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Sends the entity's metadata again to the players who see it.
     */
    default void refresh(Entity entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Sets or clears the invisible flag in an outgoing metadata packet of a living entity.
     */
    void setHidden(PacketEvent event, boolean hidden);

    /**
     * Sends the players who see the entity its flags with the invisible flag set or cleared.
     */
    void setHidden(LivingEntity entity, boolean hidden);

    default void broadcastStatus(Entity entity, byte status) {
        throw new UnsupportedOperationException("Not implemented");
    }

    // Packets to one player

    void destroyEntity(Player player, int entityId);

    void destroyEntities(Player player, int... entityIds);

    default void sendAttributes(Player player, LivingEntity entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Spawns a client-side invisible glowing shulker for the players nearby and returns its entity id.
     */
    default int spawnShulker(Location location) {
        throw new UnsupportedOperationException("Not implemented");
    }

    default int getTrackingRange(Location location) {
        throw new UnsupportedOperationException("Not implemented");
    }

    // Projectiles

    /**
     * The item a player would pick up from the projectile (e.g. the arrow with its effects), or null.
     */
    ItemStack getProjectileItem(Projectile projectile);
}
