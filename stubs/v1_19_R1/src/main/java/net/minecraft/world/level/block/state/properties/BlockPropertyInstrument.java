// Stand-in for net.minecraft 1.19.2 (NoteBlockInstrument): the instrument of a note block state, in the order of
// Bukkit's instruments.
package net.minecraft.world.level.block.state.properties;

public enum BlockPropertyInstrument {
    HARP, BASEDRUM, SNARE, HAT, BASS, FLUTE, BELL, GUITAR, CHIME, XYLOPHONE, IRON_XYLOPHONE, COW_BELL, DIDGERIDOO, BIT, BANJO, PLING;

    @Override
    public String toString() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
