package ia.util;

import java.util.List;
import java.util.Locale;

import org.bukkit.Material;

/**
 * Gives the loaded custom items their furniture behaviours, from "behaviours:" of each item: "furniture"
 * (placed as an armor stand, or with entity: item_frame as an item frame; a break sound), and "furniture_sit".
 */
public final class FurnitureLoader {
    private FurnitureLoader() {
    }

    public static void load(PluginInstance registry) {
        for (ConfigFile file : registry.configFiles.values()) {
            List<String> ids = file.getKeys("items");
            if (ids == null) {
                continue;
            }
            for (String id : ids) {
                CustomItemStack item = registry.items.get(PluginInstance.namespaceOf(file) + ":" + id);
                String path = "items." + id + ".behaviours.furniture";
                if (item == null || !file.contains(path)) {
                    continue;
                }
                String blockDrop = file.getString(path + ".block_drop", null);
                Material drop = blockDrop == null ? null : Material.getMaterial(blockDrop.toUpperCase(Locale.ROOT));
                if (blockDrop != null && drop == null) {
                    registry.items.remove(item.getNamespacedID());
                    Messages.logError("Item '" + item.getNamespacedID() + "' not loaded: unknown block '" + blockDrop
                            + "' (key '" + path + ".block_drop') in file " + file.getRelativePath());
                    continue;
                }
                item.interactions.entries.put("furniture", new FurnitureBehavior(item, item.getPermission(),
                        "item_frame".equals(file.getString(path + ".entity", "armor_stand")), file.getBoolean(path + ".solid", false),
                        file.getBoolean(path + ".prevent_overlap", true), file.getBoolean(path + ".rotatable_item", false),
                        file.getBoolean(path + ".yaw_locked", false), file.getBoolean(path + ".pitch_locked", false),
                        file.getBoolean(path + ".keep_item", false), drop));
                String sound = file.getString(path + ".sound.break.name", null);
                if (sound != null) {
                    item.interactions.entries.put("furniture_break", new FurnitureInteraction(new FurnitureInteraction.Effect(sound,
                            file.getFloat(path + ".sound.break.volume", 1), file.getFloat(path + ".sound.break.pitch", 1))));
                }
                String sit = "items." + id + ".behaviours.furniture_sit";
                if (file.contains(sit)) {
                    item.interactions.entries.put("furniture_sit", new FurnitureSitConfig(file.getFloat(sit + ".height", 0.5F),
                            file.getBoolean(sit + ".sit_centered", true)));
                }
            }
        }
    }
}
