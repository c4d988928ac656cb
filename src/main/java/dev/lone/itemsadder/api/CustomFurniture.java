package dev.lone.itemsadder.api;

import ia.util.FurnitureBehavior;

import org.bukkit.entity.Entity;
import org.jetbrains.annotations.Nullable;

/** A furniture placed in the world: its entity and the furniture behaviour of its item. */
public class CustomFurniture {
    final Entity entity;
    final FurnitureBehavior internal;

    private CustomFurniture(Entity entity, FurnitureBehavior internal) {
        this.entity = entity;
        this.internal = internal;
    }

    /** The furniture this entity is, or null if it is none. */
    @Nullable
    public static CustomFurniture byAlreadySpawned(Entity entity) {
        if (entity == null) {
            return null;
        }
        FurnitureBehavior internal = FurnitureBehavior.of(entity);
        return internal == null ? null : new CustomFurniture(entity, internal);
    }
}
