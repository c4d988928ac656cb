package ia.util;

import dev.lone.itemsadder.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The ids given out to custom content, kept between restarts so placed blocks and held items keep
 * their look: storage/blocks_ids_cache.yml (per placement type, namespaced id -> vanilla block state
 * number) and storage/items_ids_cache.yml (per material, namespaced id -> custom model data).
 */
public final class BlockIds {
    private static BlockIds instance;

    private final File blocksFile;
    private final File itemsFile;
    private final YamlConfiguration blocks;
    private final YamlConfiguration items;

    private BlockIds() {
        File storage = new File(Main.getInstance().getDataFolder(), "storage");
        blocksFile = new File(storage, "blocks_ids_cache.yml");
        itemsFile = new File(storage, "items_ids_cache.yml");
        blocks = YamlConfiguration.loadConfiguration(blocksFile);
        items = YamlConfiguration.loadConfiguration(itemsFile);
    }

    public static BlockIds getInstance() {
        if (instance == null) {
            instance = new BlockIds();
        }
        return instance;
    }

    public int getRealBlockIds() {
        return count(PlacementType.REAL);
    }

    public int getRealNoteBlockIds() {
        return count(PlacementType.REAL_NOTE);
    }

    public int getRealTransparentBlockIds() {
        return count(PlacementType.REAL_TRANSPARENT);
    }

    public int getRealWireBlockIds() {
        return count(PlacementType.REAL_WIRE);
    }

    public int getFireBlockIds() {
        return count(PlacementType.FIRE);
    }

    /** Frees the block ids of blocks that are no longer loaded; returns how many. */
    public int cleanBlocks() {
        int removed = 0;
        for (String type : blocks.getKeys(false)) {
            ConfigurationSection section = blocks.getConfigurationSection(type);
            if (section == null) {
                continue;
            }
            for (String id : section.getKeys(false)) {
                if (PluginInstance.getInstance().getCustomBlock(id) == null) {
                    section.set(id, null);
                    Messages.logInfo("Removed unused " + type + " block id of " + id);
                    removed++;
                }
            }
        }
        save(blocks, blocksFile);
        return removed;
    }

    /** Frees the custom model data of items that are no longer loaded; returns how many. */
    public int cleanItems(CommandSender sender) {
        int removed = 0;
        for (String material : items.getKeys(false)) {
            ConfigurationSection section = items.getConfigurationSection(material);
            if (section == null) {
                continue;
            }
            for (String id : section.getKeys(false)) {
                if (PluginInstance.getInstance().getCustomItem(id) == null) {
                    section.set(id, null);
                    Messages.logInfo("Removed unused " + material + " custom model data of " + id);
                    removed++;
                }
            }
        }
        save(items, itemsFile);
        Messages.sendPrefixed(sender, "Removed " + removed + " unused items from cache.");
        return removed;
    }

    /** The custom model data of an item of this material: the one it had, else the next free one (from 10000), kept. */
    public int getItemModelData(org.bukkit.Material material, String namespacedId) {
        ConfigurationSection section = items.getConfigurationSection(material.name());
        if (section == null) {
            section = items.createSection(material.name());
        }
        int value = section.getInt(namespacedId, 0);
        if (value > 0) {
            return value;
        }
        value = 10000;
        for (String id : section.getKeys(false)) {
            value = Math.max(value, section.getInt(id, 0) + 1);
        }
        section.set(namespacedId, value);
        save(items, itemsFile);
        return value;
    }

    /** The vanilla block state number of a custom block of this type: the one it had, else the next free one (from 1), kept. */
    public int getBlockId(PlacementType type, String namespacedId) {
        ConfigurationSection section = blocks.getConfigurationSection(type.name());
        if (section == null) {
            section = blocks.createSection(type.name());
        }
        int value = section.getInt(namespacedId, 0);
        if (value > 0) {
            return value;
        }
        value = 1;
        for (String id : section.getKeys(false)) {
            value = Math.max(value, section.getInt(id, 0) + 1);
        }
        section.set(namespacedId, value);
        save(blocks, blocksFile);
        return value;
    }

    private int count(PlacementType type) {
        ConfigurationSection section = blocks.getConfigurationSection(type.name());
        return section == null ? 0 : section.getKeys(false).size();
    }

    private static void save(YamlConfiguration yaml, File file) {
        try {
            yaml.save(file);
        } catch (IOException e) {
            Messages.logError("Can't save " + file, e);
        }
    }
}
