package ia.nms.blocks;

import ia.util.InstrumentUtils;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.HeightMap;
import org.bukkit.Instrument;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.NoteBlock;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Per-version implementation created by BlockUtils through reflection. materialIds is an interface
 * field, so it is static and one map is shared by every implementation.
 */
public interface NmsBlockHandler {
    /**
     * Caches item ids by material
     */
    HashMap materialIds = new HashMap();

    /**
     * Gets the mojang Material Class for this handler.
     */
    Class getMaterialClass();

    /**
     * Methods in case the class needs to be initialized.
     */
    void init(BlockUtils handler);

    boolean isOfMaterial(Block block, MaterialCategory category);

    boolean isRaining(Block block);

    boolean isTileEntityMaterial(Material material);

    boolean hasTileEntity(Block block);

    boolean isReplaceable2(Block block);

    boolean isLiquid2(Block block);

    boolean isAirBelow(Block block);

    /**
     * Returns the highest block Y at the given column for the given height map
     *
     * @param chunk of the block
     * @param x     coords of the block
     * @param z     coords of the block
     * @return highest block Y
     */
    int getHighestBlockY2(Chunk chunk, int x, int z, HeightMap heightMap);

    int getItemId(Material material);

    /**
     * Returns true if a block type is similar to grass, e.g. Short Grass
     *
     * @param material the material
     * @return true if a block type is similar to grass, e.g. seagrass
     */
    boolean isGrassLike(Material material);

    /**
     * Returns the instrument for the block passed in. Callers that want a note block's sound pass
     * the block below it.
     */
    default Instrument getNoteInstrument(Block block) {
        return InstrumentUtils.getInstrument(block);
    }

    @Nullable
    default NoteData playNote(Block block) {
        // The particle appears at the top centre of the block, while the sound plays at the
        // block's corner location.
        Location blockLocation = ia.util.BlockUtils.blockTopCenter(block);
        // The instrument comes from the block underneath, not from the note block's own data.
        Instrument instrument = InstrumentUtils.getInstrument(block.getRelative(BlockFace.DOWN));
        Location loc = block.getLocation();
        // Precondition: the block's data must be a NoteBlock, or this cast throws.
        Note note = ((NoteBlock) block.getBlockData()).getNote();
        // Only players within 48 blocks of the block location hear the note and see the particle.
        for (Player player : (List<Player>) ia.util.BlockUtils.getPlayersWithin(loc, 48)) {
            player.playNote(loc, instrument, note);
            player.spawnParticle(Particle.NOTE, blockLocation, 1);
        }
        NoteData ni = new NoteData();
        ni.instrument = instrument;
        ni.note = note.getId();
        return ni;
    }

    @Nullable
    default NoteData playNoteByOrdinal(Block block, byte ordinal) {
        Location blockLocation = ia.util.BlockUtils.blockTopCenter(block);
        Instrument instrument = BlockUtils.getInstrument(ordinal);
        Location loc = block.getLocation();
        Note note = ((NoteBlock) block.getBlockData()).getNote();
        for (Player player : (List<Player>) ia.util.BlockUtils.getPlayersWithin(loc, 48)) {
            player.playNote(loc, instrument, note);
            player.spawnParticle(Particle.NOTE, blockLocation, 1);
        }
        NoteData ni = new NoteData();
        ni.instrument = instrument;
        ni.note = note.getId();
        return ni;
    }

    /**
     * Builds note data holding the instrument of the block below the given one
     *
     * @param block the block, noteblock
     * @return NoteData instance
     */
    default NoteData getInstrumentInfo(Block block) {
        Instrument instrument = getNoteInstrument(block.getRelative(BlockFace.DOWN));
        NoteData ni = new NoteData();
        ni.instrument = instrument;
        return ni;
    }

    /**
     * @param noteBlock the note block
     * @return the instrument of the block below
     */
    default Instrument getInstrumentBelow(Block noteBlock) {
        return getNoteInstrument(noteBlock.getRelative(BlockFace.DOWN));
    }
}
