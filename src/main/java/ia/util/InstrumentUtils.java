package ia.util;

import org.bukkit.Instrument;
import org.bukkit.Material;
import org.bukkit.block.Block;

/** The instrument a note block plays, from the block under it (as vanilla tunes it). */
public final class InstrumentUtils {
    private InstrumentUtils() {
    }

    public static Instrument getInstrument(Block below) {
        Material type = below.getType();
        String name = type.name();
        switch (name) {
            case "GOLD_BLOCK":
                return named("BELL");
            case "CLAY":
                return named("FLUTE");
            case "PACKED_ICE":
                return named("CHIME");
            case "BONE_BLOCK":
                return named("XYLOPHONE");
            case "IRON_BLOCK":
                return named("IRON_XYLOPHONE");
            case "SOUL_SAND":
                return named("COW_BELL");
            case "PUMPKIN":
                return named("DIDGERIDOO");
            case "EMERALD_BLOCK":
                return named("BIT");
            case "HAY_BLOCK":
                return named("BANJO");
            case "GLOWSTONE":
                return named("PLING");
            case "SAND":
            case "RED_SAND":
            case "GRAVEL":
            case "SUSPICIOUS_SAND":
            case "SUSPICIOUS_GRAVEL":
                return named("SNARE_DRUM");
            case "GLASS":
            case "SEA_LANTERN":
            case "BEACON":
                return named("STICKS");
        }
        if (name.endsWith("_WOOL")) {
            return named("GUITAR");
        }
        if (name.endsWith("_GLASS") || name.endsWith("_GLASS_PANE")) {
            return named("STICKS");
        }
        if (name.endsWith("_CONCRETE_POWDER")) {
            return named("SNARE_DRUM");
        }
        if (name.endsWith("_PLANKS") || name.endsWith("_LOG") || name.endsWith("_WOOD") || name.endsWith("_STEM")
                || name.endsWith("_HYPHAE") || name.equals("BOOKSHELF") || name.equals("CHEST") || name.equals("CRAFTING_TABLE")
                || name.equals("NOTE_BLOCK") || name.equals("JUKEBOX")) {
            return named("BASS_GUITAR");
        }
        if (type.isSolid() && (name.contains("STONE") || name.contains("BRICK") || name.endsWith("_ORE") || name.contains("DEEPSLATE")
                || name.contains("TERRACOTTA") || name.endsWith("_CONCRETE") || name.equals("OBSIDIAN") || name.equals("NETHERRACK")
                || name.contains("BASALT") || name.contains("QUARTZ") || name.contains("PRISMARINE"))) {
            return named("BASS_DRUM");
        }
        return Instrument.PIANO;
    }

    private static Instrument named(String name) {
        return MaterialUtil.getEnumValue(name, Instrument.class, Instrument.PIANO);
    }
}
