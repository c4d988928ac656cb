// Stand-in for net.minecraft 1.20.1 (compile only): a sound.
package net.minecraft.sounds;

import net.minecraft.resources.MinecraftKey;

public class SoundEffect {
    public static SoundEffect a(MinecraftKey key) {
        return null;
    }
}
