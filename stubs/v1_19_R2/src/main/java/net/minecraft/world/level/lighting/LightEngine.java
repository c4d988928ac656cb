// Stand-in for net.minecraft 1.19.3 (compile only): a world's light engine.
package net.minecraft.world.level.lighting;

public class LightEngine {
}
