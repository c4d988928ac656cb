// Stand-in for net.minecraft 1.20.1 (compile only): a sound category.
package net.minecraft.sounds;

/**
 * One constant here, while the game's enum has one per sound category.
 */
public enum SoundCategory {
    c
}
