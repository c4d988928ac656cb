package ia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permissible;
import org.bukkit.potion.PotionEffectType;

/**
 * Builds the custom items of one content file (its "items:" section) into the registry. An item whose
 * configuration is wrong is reported with its file and key and left out; the others still load.
 */
public final class ItemLoader {
    private final PluginInstance registry;
    private final ConfigFile file;
    private final String namespace;

    /** A wrong value at a key of the file. */
    static final class ConfigError extends RuntimeException {
        ConfigError(String key, String message) {
            super(message + " (key '" + key + "')");
        }
    }

    public ItemLoader(PluginInstance registry, ConfigFile file, String namespace) {
        this.registry = registry;
        this.file = file;
        this.namespace = namespace;
    }

    /** Loads every enabled item of the file. */
    public void loadItems() {
        List<String> ids = file.getKeys("items");
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            String path = "items." + id;
            if (!file.getBoolean(path + ".enabled", true)) {
                continue;
            }
            try {
                CustomItemStack item = buildItem(id, path);
                registry.items.put(item.getNamespacedID(), item);
                registry.materials.add(item.getType());
            } catch (ConfigError e) {
                Messages.logError("Item '" + namespace + ":" + id + "' not loaded: " + e.getMessage() + " in file " + file.getRelativePath());
            } catch (RuntimeException e) {
                Messages.logError("Item '" + namespace + ":" + id + "' not loaded: error in file " + file.getRelativePath(), e);
            }
        }
    }

    /** Sets what refers to other items (a gun's ammo), once every item is loaded. */
    public void loadLinks() {
        List<String> ids = file.getKeys("items");
        if (ids == null) {
            return;
        }
        for (String id : ids) {
            CustomItemStack item = registry.items.get(namespace + ":" + id);
            String path = "items." + id + ".behaviours.gun";
            if (item == null || !file.contains(path)) {
                continue;
            }
            try {
                String ammo = file.getString(path + ".ammo", null);
                item.interactions.entries.put("gun", new GunConfig(ammo == null ? null : stackOf(ammo, path + ".ammo")));
            } catch (ConfigError e) {
                registry.items.remove(item.getNamespacedID());
                Messages.logError("Item '" + item.getNamespacedID() + "' not loaded: " + e.getMessage() + " in file " + file.getRelativePath());
            }
        }
    }

    /**
     * The "loots:" section: what vanilla blocks ("blocks", by block type) and mobs ("mobs", by entity type)
     * drop besides their own drops. Each rule lists items (a custom item or a material, chance in percent,
     * amounts, an optional tool it needs) and may be limited to worlds ("world_*" patterns) or, for mobs, to
     * kills by a player.
     */
    public void loadLoots() {
        loadRules("loots.blocks", (rule, path) -> {
            MaterialIngredient table = new MaterialIngredient(material(path + ".type"));
            loadDrops(table, path);
            registry.blockLoots.add(table);
        });
        loadRules("loots.mobs", (rule, path) -> {
            EntityType type;
            try {
                type = EntityType.valueOf(required(path + ".type").toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                throw new ConfigError(path + ".type", "unknown entity type '" + file.getString(path + ".type") + "'");
            }
            EntityDropRule table = new EntityDropRule(type, file.getBoolean(path + ".from_player", false));
            loadDrops(table, path);
            registry.mobLoots.add(table);
        });
    }

    private void loadRules(String section, java.util.function.BiConsumer<String, String> loader) {
        List<String> rules = file.getKeys(section);
        if (rules == null) {
            return;
        }
        for (String rule : rules) {
            try {
                loader.accept(rule, section + "." + rule);
            } catch (ConfigError e) {
                Messages.logError("Loot '" + rule + "' not loaded: " + e.getMessage() + " in file " + file.getRelativePath());
            }
        }
    }

    private void loadDrops(DropCollection table, String path) {
        table.setFirstOnly(file.getBoolean(path + ".only_first", false));
        file.getStringList(path + ".worlds").forEach(table::addWorldPattern);
        List<String> entries = file.getKeys(path + ".items");
        if (entries == null) {
            throw new ConfigError(path + ".items", "no items to drop");
        }
        for (String entry : entries) {
            String key = path + ".items." + entry;
            String tool = file.getString(key + ".tool", null);
            DropEntry drop = new DropEntry(stackOf(required(key + ".item"), key + ".item"), file.getFloat(key + ".chance", 100),
                    file.getInt(key + ".min_amount", 1), file.getInt(key + ".max_amount", 1), tool == null ? null : stackOf(tool, key + ".tool"));
            table.addDrop(drop);
            table.addEntry(drop);
        }
    }

    private CustomItemStack buildItem(String id, String path) {
        Material material = material(path + ".resource.material");
        int maxDurability = file.getInt(path + ".durability.max_custom_durability", -1);
        int usages = file.getInt(path + ".durability.usages", -1);
        boolean unSmashable = file.getBoolean(path + ".durability.unsmashable", false);
        boolean hideDurability = file.getBoolean(path + ".durability.hide_durability", false);
        String bow = path + ".specific_properties.bow";
        CustomItemBase item;
        if (material == Material.CROSSBOW) {
            item = new ExtendedBowItem(true, file, namespace, id, material, maxDurability, usages, unSmashable, hideDurability,
                    file.getBoolean(bow + ".glowing", false), file.getBoolean(bow + ".flaming", false), file.getInt(bow + ".damage", -1),
                    file.getBoolean(bow + ".rapid_fire", false), file.getBoolean(bow + ".piercing", false));
        } else if (material == Material.BOW) {
            item = new BowItem(true, file, namespace, id, material, maxDurability, usages, unSmashable, hideDurability,
                    file.getBoolean(bow + ".glowing", false), file.getBoolean(bow + ".flaming", false), file.getInt(bow + ".damage", -1));
        } else if (material.name().startsWith("LEATHER_") && ItemUtils.isArmor(material)) {
            String armor = path + ".specific_properties.armor";
            item = new LeatherArmorItem(true, file, namespace, id, material, maxDurability, usages, unSmashable, hideDurability,
                    color(armor + ".color"), file.getBoolean(armor + ".dyeable", true));
        } else {
            item = new CustomItemBase(true, file, namespace, id, material, maxDurability, usages, unSmashable, hideDurability);
        }
        item.removeOnBreak = file.getBoolean(path + ".durability.disappear_when_broken", false);

        item.setNameFromText(TextUtils.colorize(file.getString(path + ".display_name", id)));
        List<String> lore = file.getStringList(path + ".lore");
        if (!lore.isEmpty()) {
            List<String> lines = new ArrayList<>();
            lore.forEach(line -> lines.add(TextUtils.colorize(line)));
            org.bukkit.inventory.meta.ItemMeta meta = item.getItemMeta();
            meta.setLore(lines);
            item.setItemMeta(meta);
        }
        item.setPermission(file.getString(path + ".permission", null));
        item.setCategory(file.getString(path + ".category", null));
        item.setCooldownTicks(file.getInt(path + ".cooldown", -1));

        String resource = path + ".resource";
        // generate: the model is made from the textures; else the one at model_path is used
        item.setVisible(file.getBoolean(resource + ".generate", false));
        item.setModelPath(file.getString(resource + ".model_path", null));
        item.setTextures(file.getStringList(resource + ".textures"));
        int modelData = file.getInt(resource + ".model_id", 0);
        if (modelData <= 0 && (item.isVisible() || item.hasCustomModel())) {
            modelData = BlockIds.getInstance().getItemModelData(material, item.getNamespacedID());
        }
        if (modelData > 0) {
            item.setCustomModelData(modelData);
        }
        loadEvents(item, path + ".events");
        return item;
    }

    /**
     * The "events:" section: each key names an event type (attack, drop ...), or a group of them
     * (interact: right, left_shift ...); under it, the actions, each with an optional cooldown (ticks),
     * message and permission the player needs.
     */
    private void loadEvents(CustomItemStack item, String path) {
        List<String> keys = file.getKeys(path);
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            ItemEventType type = eventType(key);
            if (type != null) {
                loadActions(item, type, path + "." + key);
                continue;
            }
            List<String> subKeys = file.getKeys(path + "." + key);
            if (subKeys == null) {
                throw new ConfigError(path + "." + key, "unknown event '" + key + "'");
            }
            for (String subKey : subKeys) {
                type = eventType(key + "_" + subKey);
                if (type == null) {
                    throw new ConfigError(path + "." + key + "." + subKey, "unknown event '" + key + "." + subKey + "'");
                }
                loadActions(item, type, path + "." + key + "." + subKey);
            }
        }
    }

    private static ItemEventType eventType(String name) {
        try {
            return ItemEventType.valueOf(name.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void loadActions(CustomItemStack item, ItemEventType type, String path) {
        List<String> names = file.getKeys(path);
        if (names == null) {
            throw new ConfigError(path, "the event has no actions");
        }
        for (String name : names) {
            item.behaviors.addAction(type, loadAction(path + "." + name, name));
        }
    }

    /** The action named at the key, with its optional cooldown (ticks), message and permission the player needs. */
    BaseAction loadAction(String key, String name) {
        BaseAction action;
        switch (name) {
            case "play_sound":
                action = new PlaySoundAction(required(key + ".name"));
                break;
            case "potion_effect":
                action = new PotionEffectAction(potionType(key + ".type"), file.getInt(key + ".amplifier", 0), file.getInt(key + ".duration", 100));
                break;
            case "remove_potion_effect":
                action = new RemovePotionEffectAction(potionType(key + ".type"));
                break;
            case "shoot_particle":
                action = new ParticleLineAction(particle(key + ".name"), file.getInt(key + ".distance", 10));
                break;
            case "cancel":
                action = new CancelAction();
                break;
            default:
                throw new ConfigError(key, "unknown action '" + name + "'");
        }
        action.setKey(name);
        action.setCooldown(file.getInt(key + ".cooldown", -1));
        String message = file.getString(key + ".message", null);
        if (message != null) {
            action.setMessage(message);
        }
        String permission = file.getString(key + ".permission", null);
        if (permission != null) {
            action.setRequirement(entity -> entity instanceof Permissible && ((Permissible) entity).hasPermission(permission));
        }
        return action;
    }

    private String required(String key) {
        String value = file.getString(key, null);
        if (value == null) {
            throw new ConfigError(key, "missing value");
        }
        return value;
    }

    private Material material(String key) {
        Material material = Material.getMaterial(required(key).toUpperCase(Locale.ROOT));
        if (material == null || material.isAir()) {
            throw new ConfigError(key, "unknown material '" + file.getString(key) + "'");
        }
        return material;
    }

    private PotionEffectType potionType(String key) {
        PotionEffectType type = PotionEffectType.getByName(required(key).toUpperCase(Locale.ROOT));
        if (type == null) {
            throw new ConfigError(key, "unknown potion effect '" + file.getString(key) + "'");
        }
        return type;
    }

    private Particle particle(String key) {
        try {
            return Particle.valueOf(required(key).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            throw new ConfigError(key, "unknown particle '" + file.getString(key) + "'");
        }
    }

    /** A "#rrggbb" colour, or null if none is set. */
    private Color color(String key) {
        String value = file.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            int rgb = Integer.parseInt(value.replace("#", ""), 16);
            return Color.fromRGB(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF);
        } catch (NumberFormatException e) {
            throw new ConfigError(key, "not a colour '" + value + "'");
        }
    }

    /** The stack a value names: a custom item (the registry's own) or a vanilla material. */
    private ItemStack stackOf(String id, String key) {
        CustomItemStack custom = registry.getCustomItem(id.contains(":") && !id.startsWith("minecraft:") ? id : namespace + ":" + id);
        if (custom != null) {
            return custom;
        }
        Material material = Material.getMaterial(id.replace("minecraft:", "").toUpperCase(Locale.ROOT));
        if (material == null || material.isAir()) {
            throw new ConfigError(key, "no item or material '" + id + "'");
        }
        return new ItemStack(material);
    }
}
