// Stand-in for net.minecraft 1.19.2 (SoundEvent): a sound by its id.
package net.minecraft.sounds;

import net.minecraft.resources.MinecraftKey;

public class SoundEffect {
    private final MinecraftKey location;

    public SoundEffect(MinecraftKey location) {
        this.location = location;
    }

    /** The sound's id, e.g. minecraft:block.stone.break. */
    public MinecraftKey a() {
        return location;
    }
}
