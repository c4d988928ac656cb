// Stand-in for the server API (Bukkit): an entity in a world.
package org.bukkit.entity;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public interface Entity {
    default int getEntityId() {
        return 0;
    }

    default UUID getUniqueId() {
        return null;
    }

    default String getName() {
        return "";
    }

    default EntityType getType() {
        return null;
    }

    default Pose getPose() {
        return null;
    }

    default boolean isOnGround() {
        return false;
    }

    default int getFireTicks() {
        return 0;
    }

    default void setFireTicks(int ticks) {
    }

    default void setVisualFire(boolean fire) {
    }

    default Location getLocation() {
        return null;
    }

    default World getWorld() {
        return null;
    }

    default Vector getVelocity() {
        return null;
    }

    default void setVelocity(Vector velocity) {
    }

    default boolean teleport(Location location) {
        return false;
    }

    default BoundingBox getBoundingBox() {
        return null;
    }

    default BlockFace getFacing() {
        return null;
    }

    default List<Entity> getNearbyEntities(double x, double y, double z) {
        return Collections.emptyList();
    }

    default Entity getPassenger() {
        return null;
    }

    default boolean addPassenger(Entity passenger) {
        return false;
    }

    default boolean eject() {
        return false;
    }

    default boolean isInsideVehicle() {
        return false;
    }

    default String getCustomName() {
        return null;
    }

    default void setCustomName(String name) {
    }

    default boolean isCustomNameVisible() {
        return false;
    }

    default void setCustomNameVisible(boolean visible) {
    }

    default void setGlowing(boolean glowing) {
    }

    default boolean isValid() {
        return false;
    }

    default boolean isInvulnerable() {
        return false;
    }

    default boolean isDead() {
        return false;
    }

    default void remove() {
    }

    default void setMetadata(String key, MetadataValue value) {
    }

    default List<MetadataValue> getMetadata(String key) {
        return Collections.emptyList();
    }

    default boolean hasMetadata(String key) {
        return false;
    }

    default PersistentDataContainer getPersistentDataContainer() {
        return null;
    }
}
