// Stand-in for net.minecraft 1.20.1 (compile only): a note block instrument.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEffect;

/**
 * No constants here, while the game has one per instrument.
 */
public enum BlockPropertyInstrument {
    ;

    public Holder<SoundEffect> a() {
        return null;
    }

    public boolean b() {
        return false;
    }

    public boolean d() {
        return false;
    }

    public boolean e() {
        return false;
    }
}
