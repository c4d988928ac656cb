// Stand-in for net.minecraft 1.19.2 (LevelLightEngine): the light of a world; the stand-in's worlds are all lit.
package net.minecraft.world.level.lighting;

/**
 * Empty, unlike the real light engine.
 */
public class LightEngine {
}
