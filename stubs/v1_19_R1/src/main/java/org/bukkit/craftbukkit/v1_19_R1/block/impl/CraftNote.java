// Stand-in for CraftBukkit 1.19.2's note block data: its note (the stand-in's note block has no instrument property,
// so it reads as the piano, the instrument the plug-in sets on every note block).
package org.bukkit.craftbukkit.v1_19_R1.block.impl;

import net.minecraft.world.level.block.state.IBlockData;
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
        return Instrument.PIANO;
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
