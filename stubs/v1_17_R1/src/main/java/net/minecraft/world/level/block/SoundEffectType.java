// Stand-in for net.minecraft 1.17.1 (compile only): a block's sounds.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEffect;

public class SoundEffectType {
    public SoundEffect c() {
        return null;
    }

    public SoundEffect getPlaceSound() {
        return null;
    }
}
