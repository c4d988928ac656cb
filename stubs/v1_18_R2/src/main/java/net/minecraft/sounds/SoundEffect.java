// Stand-in for net.minecraft 1.18.2 (compile only): a sound.
package net.minecraft.sounds;

import net.minecraft.resources.MinecraftKey;

public class SoundEffect {
    public MinecraftKey a() {
        return null;
    }
}
