// Stand-in for net.minecraft 1.19.2 (SoundType): the sounds of a kind of block.
package net.minecraft.world.level.block;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.sounds.SoundEffect;

public class SoundEffectType {
    private final String name;

    /** name: the sound group, e.g. "stone" for block.stone.break. */
    public SoundEffectType(String name) {
        this.name = name;
    }

    /** The step sound. */
    public SoundEffect c() {
        return new SoundEffect(new MinecraftKey("minecraft", "block." + name + ".step"));
    }

    /** The break sound. */
    public SoundEffect e() {
        return new SoundEffect(new MinecraftKey("minecraft", "block." + name + ".break"));
    }
}
