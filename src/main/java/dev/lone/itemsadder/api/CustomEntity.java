package dev.lone.itemsadder.api;

import ia.util.MobModelInstance;

/** API view of a spawned custom entity (a model on a vanilla entity). */
public class CustomEntity {
    private final MobModelInstance model;

    public CustomEntity(MobModelInstance model) {
        this.model = model;
        model.customEntity = this;
    }

    public String getNamespacedID() {
        return this.model.getNamespacedId();
    }
}
