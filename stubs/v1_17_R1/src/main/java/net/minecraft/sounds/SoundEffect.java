// Stand-in for net.minecraft 1.17.1 (compile only): a sound.
package net.minecraft.sounds;

import net.minecraft.resources.MinecraftKey;

public class SoundEffect {
    public MinecraftKey a() {
        return null;
    }
}
