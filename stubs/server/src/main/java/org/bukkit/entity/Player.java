// Stand-in for the server API (Bukkit): a connected player.
package org.bukkit.entity;

import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Note;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    @Override
    default String getName() {
        return CommandSender.super.getName();
    }

    default boolean isOnline() {
        return false;
    }

    default void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    default void playSound(Location location, String sound, float volume, float pitch) {
    }

    default void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
    }

    default void stopSound(String sound, SoundCategory category) {
    }

    default void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
    }

    default void setCompassTarget(Location location) {
    }

    default void setResourcePack(String url, byte[] hash) {
    }

    default boolean isSneaking() {
        return false;
    }

    default boolean canSee(Player player) {
        return false;
    }

    default int getPing() {
        return 0;
    }

    default void updateInventory() {
    }

    default void playNote(Location location, Instrument instrument, Note note) {
    }

    default void sendBlockChange(Location location, BlockData data) {
    }

    default void sendSignChange(Location location, String[] lines) {
    }

    default void spawnParticle(Particle particle, Location location, int count) {
    }

    default void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }
}
