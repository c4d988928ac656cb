// Stand-in for the LightAPI (v1) plug-in: the kind of light (block light or sky light).
package ru.beykerykt.lightapi;

public enum LightType {
    /**
     * Only BLOCK here; LightAPI also has SKY.
     */
    BLOCK
}
