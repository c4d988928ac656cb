package ia.util;

import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/**
 * Turns the loaded items whose config has "specific_properties.block" into custom blocks, and gives those with
 * "behaviours.music_disc" (name, sound) their disc. A block's "placed_model.type" says which vanilla block
 * carries it; the state it gets is the one BlockIds keeps for it.
 */
public final class BlockLoader {
    private static final String[] SIDES = {"down", "east", "north", "south", "up", "west"};
    private static final String[] WIRE = {"attached", "disarmed", "east", "north", "powered", "south", "west"};
    /** the note block's instruments but harp, which vanilla note blocks keep */
    private static final String[] INSTRUMENTS = {"basedrum", "snare", "hat", "bass", "flute", "bell", "guitar", "chime", "xylophone", "iron_xylophone", "cow_bell", "didgeridoo", "bit", "banjo", "pling"};

    private BlockLoader() {
    }

    public static void load(PluginInstance registry) {
        for (ConfigFile file : registry.configFiles.values()) {
            List<String> ids = file.getKeys("items");
            if (ids == null) {
                continue;
            }
            String namespace = PluginInstance.namespaceOf(file);
            for (String id : ids) {
                CustomItemStack item = registry.items.get(namespace + ":" + id);
                String path = "items." + id + ".specific_properties.block";
                if (item != null && file.contains(path)) {
                    try {
                        item = loadBlock(registry, file, item, path);
                    } catch (IllegalArgumentException e) {
                        registry.items.remove(item.getNamespacedID());
                        Messages.logError("Block '" + item.getNamespacedID() + "' not loaded: " + e.getMessage() + " in file " + file.getRelativePath());
                        continue;
                    }
                }
                String disc = "items." + id + ".behaviours.music_disc";
                if (item != null && file.contains(disc)) {
                    item.interactions.entries.put("music_disc", new MusicDisc(file.getString(disc + ".name", id), file.getString(disc + ".sound", null)));
                }
            }
        }
    }

    private static CustomBlock loadBlock(PluginInstance registry, ConfigFile file, CustomItemStack item, String path) {
        PlacementType type = PlacementType.valueOf(file.getString(path + ".placed_model.type", "REAL_NOTE").toUpperCase(Locale.ROOT));
        CustomBlock block = new CustomBlock(true, file, item.namespace, item.id, item.getType(), type, blockData(type, item.getNamespacedID()));
        block.setItemMeta(item.getItemMeta());
        item.copyTo(registry, block);
        block.properties.hardness = file.getFloat(path + ".hardness", 1f);
        block.properties.silkTouch = file.getBoolean(path + ".silk_touch", false);
        block.properties.placeableOnWater = file.getBoolean(path + ".placeable_on_water", false);
        block.properties.placeableOnLava = file.getBoolean(path + ".placeable_on_lava", false);
        block.properties.ignoreSupport = file.getBoolean(path + ".ignore_support", false);
        block.properties.lightLevel = file.getInt(path + ".light_level", 0);
        block.properties.breakTools.addAll(file.getStringList(path + ".break_tools_whitelist"));
        block.renderer.placeSound = file.getString(path + ".sound.placed", null);
        block.renderer.breakSound = file.getString(path + ".sound.break", null);
        registry.items.put(block.getNamespacedID(), block);
        return block;
    }

    /** The vanilla state that shows the block: the n-th state of its carrier that vanilla doesn't place by itself. */
    private static BlockData blockData(PlacementType type, String namespacedId) {
        int n = BlockIds.getInstance().getBlockId(type, namespacedId);
        switch (type) {
            case REAL_NOTE:
                check(n, INSTRUMENTS.length * 50);
                return Bukkit.createBlockData(Material.NOTE_BLOCK, "[instrument=" + INSTRUMENTS[(n - 1) / 50] + ",note=" + (n - 1) % 50 / 2 + ",powered=" + (n % 2 == 0) + "]");
            case REAL_WIRE:
                check(n, 127);
                return Bukkit.createBlockData(Material.TRIPWIRE, flags(n, WIRE));
            case REAL_TRANSPARENT:
                check(n, 63);
                return Bukkit.createBlockData(Material.CHORUS_PLANT, flags(n, SIDES));
            case REAL:
                check(n, 3 * 63);
                Material[] carriers = {Material.BROWN_MUSHROOM_BLOCK, Material.RED_MUSHROOM_BLOCK, Material.MUSHROOM_STEM};
                return Bukkit.createBlockData(carriers[(n - 1) / 63], flags(62 - (n - 1) % 63, SIDES));
            case TILE:
                return null;
            default:
                throw new IllegalArgumentException("placed_model.type " + type + " is not a block");
        }
    }

    private static void check(int n, int max) {
        if (n > max) {
            throw new IllegalArgumentException("no free block state left (" + max + " used)");
        }
    }

    private static String flags(int bits, String... names) {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        for (int i = 0; i < names.length; i++) {
            joiner.add(names[i] + "=" + ((bits >> i & 1) == 1));
        }
        return joiner.toString();
    }
}
