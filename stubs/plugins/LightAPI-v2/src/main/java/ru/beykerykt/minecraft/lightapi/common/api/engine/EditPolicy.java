// Stand-in for the LightAPI (v2) plug-in: when a light change is applied to the world.
package ru.beykerykt.minecraft.lightapi.common.api.engine;

public enum EditPolicy {
    /**
     * Only DEFERRED here; LightAPI has more policies.
     */
    DEFERRED
}
