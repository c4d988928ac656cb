// Stand-in for the MythicMobs plug-in: converts its platform-neutral objects to Bukkit ones.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.adapters.AbstractEntity;

import org.bukkit.entity.Entity;

public class BukkitAdapter {
    public static Entity adapt(AbstractEntity entity) {
        return entity == null ? null : entity.getBukkitEntity();
    }
}
