// Stand-in for CraftBukkit 1.19.2's note block data: its instrument and note.
package org.bukkit.craftbukkit.v1_19_R1.block.impl;

import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertyInstrument;
import org.bukkit.Instrument;
import org.bukkit.Note;
import org.bukkit.block.data.type.NoteBlock;
import org.bukkit.craftbukkit.v1_19_R1.block.data.CraftBlockData;

public class CraftNote extends CraftBlockData implements NoteBlock {
    public CraftNote(IBlockData state) {
        super(state);
    }

    @Override
    public Instrument getInstrument() {
        return Instrument.values()[((BlockPropertyInstrument) get("instrument")).ordinal()];
    }

    @Override
    public void setInstrument(Instrument instrument) {
        set("instrument", BlockPropertyInstrument.values()[instrument.ordinal()]);
    }

    @Override
    public Note getNote() {
        return new Note((Integer) get("note"));
    }

    @Override
    public void setNote(Note note) {
        set("note", (int) note.getId());
    }

    public void setPowered(boolean powered) {
        set("powered", powered);
    }
}
