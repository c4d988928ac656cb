// Stand-in for the LightAPI (v2) plug-in: when a light change is sent to players.
package ru.beykerykt.minecraft.lightapi.common.api.engine;

public enum SendPolicy {
    /**
     * Only DEFERRED here; LightAPI has more policies.
     */
    DEFERRED
}
