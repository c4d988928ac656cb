// Stand-in for the MythicMobs plug-in: its platform-neutral view of an entity.
package io.lumine.mythic.api.adapters;

import org.bukkit.entity.Entity;

public interface AbstractEntity {
    default Entity getBukkitEntity() {
        return null;
    }
}
