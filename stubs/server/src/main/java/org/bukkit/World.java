// Stand-in for the server API (Bukkit): a loaded world.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Consumer;

public interface World {
    default String getName() {
        return null;
    }

    default UUID getUID() {
        return null;
    }

    default File getWorldFolder() {
        return null;
    }

    default long getTime() {
        return 0L;
    }

    default int getMinHeight() {
        return 0;
    }

    default int getMaxHeight() {
        return 0;
    }

    default int getViewDistance() {
        return 0;
    }

    default Block getBlockAt(int x, int y, int z) {
        return null;
    }

    default Chunk getChunkAt(int x, int z) {
        return null;
    }

    default boolean isChunkLoaded(int x, int z) {
        return false;
    }

    default Chunk[] getLoadedChunks() {
        return new Chunk[0];
    }

    default List<Entity> getEntities() {
        return new ArrayList<>();
    }

    default List<LivingEntity> getLivingEntities() {
        return new ArrayList<>();
    }

    default List<Player> getPlayers() {
        return new ArrayList<>();
    }

    default void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
    }

    default void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
    }

    default Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return Collections.emptyList();
    }

    default Collection<Entity> getNearbyEntities(Location location, double x, double y, double z, Predicate<Entity> filter) {
        return Collections.emptyList();
    }

    default <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return null;
    }

    default <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<T> function) {
        return null;
    }

    default Entity getEntity(UUID uuid) {
        return null;
    }

    default Item dropItem(Location location, ItemStack item) {
        return null;
    }

    default Item dropItemNaturally(Location location, ItemStack item) {
        return null;
    }

    default Entity spawnEntity(Location location, EntityType type) {
        return null;
    }

    default <T> void playEffect(Location location, Effect effect, T data) {
    }

    default void spawnParticle(Particle particle, Location location, int count) {
    }

    default void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }

    default <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
    }

    default List<BlockPopulator> getPopulators() {
        return new ArrayList<>();
    }
}
