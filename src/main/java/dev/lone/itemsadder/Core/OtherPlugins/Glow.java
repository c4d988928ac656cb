package dev.lone.itemsadder.Core.OtherPlugins;

import org.bukkit.entity.Entity;

/** Glowing outline on a dropped item that has an owner, so that its owner finds it again. */
public final class Glow {
    private Glow() {
    }

    public static void set(Entity entity, String ownerId) {
        if (entity == null || ownerId == null || ownerId.isEmpty()) {
            return;
        }
        entity.setGlowing(true);
    }
}
