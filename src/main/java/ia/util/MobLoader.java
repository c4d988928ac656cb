package ia.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

/**
 * Loads the custom entities of the contents: the "mob" behaviour of items (legacy disguised mobs, with their spawn
 * rules), the entity models of "entities:" (bones and animations) and the emotes of "emotes:" (the animations of the
 * built-in player model). A keyframe is written "tick x y z yaw pitch" (offset in blocks, rotation in degrees).
 */
public final class MobLoader {
    /** The bones of the built-in player model: id, role, parent, pivot x y z. */
    private static final Object[][] PLAYER_BONES = {
            {"body", null, null, 0.0, 1.1, 0.0}, {"head", BodyPart.HEAD, "body", 0.0, 1.5, 0.0},
            {"right_arm", BodyPart.RIGHT_HAND, "body", -0.375, 1.4, 0.0}, {"left_arm", BodyPart.LEFT_HAND, "body", 0.375, 1.4, 0.0},
            {"right_leg", null, null, -0.125, 0.7, 0.0}, {"left_leg", null, null, 0.125, 0.7, 0.0}};

    private MobLoader() {
    }

    public static void load(PluginInstance registry) {
        EntityAnimationManager manager = EntityAnimationManager.getInstance();
        manager.customEntities.clear();
        Map<String, MobAnimation> emotes = new LinkedHashMap<>();
        for (ConfigFile file : registry.configFiles.values()) {
            String namespace = PluginInstance.namespaceOf(file);
            loadMobs(registry, file, namespace);
            for (String id : keys(file, "entities")) {
                loadEntry("Custom entity '" + namespace + ":" + id + "'", file, () -> {
                    MobSpawnConfig config = loadEntity(registry, file, "entities." + id, namespace + ":" + id);
                    manager.customEntities.put(config.mobDefinition.getNamespacedID(), config);
                });
            }
            for (String id : keys(file, "emotes")) {
                loadEntry("Emote '" + id + "'", file, () -> emotes.put(id, loadAnimation(file, "emotes." + id, id)));
            }
        }
        if (!emotes.isEmpty()) {
            Map<String, ModelPart> parts = new LinkedHashMap<>();
            for (Object[] bone : PLAYER_BONES) {
                parts.put((String) bone[0], new ModelPart((String) bone[0], (BodyPart) bone[1], (String) bone[2],
                        new ItemStack(Material.PLAYER_HEAD), (double) bone[3], (double) bone[4], (double) bone[5]));
            }
            MobDefinition player = new MobDefinition(EntityAnimationManager.PLAYER_MODEL_ID, parts, emotes);
            player.playerModel = true;
            player.usesPlayerAnimations = true;
            manager.customEntities.put(EntityAnimationManager.PLAYER_MODEL_ID, new MobSpawnConfig(player, EntityType.PLAYER));
        }
    }

    /** Loads one entry of a file; a wrong value is reported with the entry and the file, and only that entry is left out. */
    private static void loadEntry(String entry, ConfigFile file, Runnable loader) {
        try {
            loader.run();
        } catch (IllegalArgumentException e) {
            Messages.logError(entry + " not loaded: " + e.getMessage() + " in file " + file.getRelativePath());
        }
    }

    private static List<String> keys(ConfigFile file, String path) {
        List<String> keys = file.getKeys(path);
        return keys == null ? List.of() : keys;
    }

    /** The "mob" behaviours of the items of a file. */
    private static void loadMobs(PluginInstance registry, ConfigFile file, String namespace) {
        for (String id : keys(file, "items")) {
            String path = "items." + id + ".behaviours.mob";
            CustomItemStack item = registry.items.get(namespace + ":" + id);
            if (item == null || !file.contains(path)) {
                continue;
            }
            loadEntry("Mob '" + item.getNamespacedID() + "'", file, () -> {
                MobType mob = new MobType(item, entityType(file.getString(path + ".type", "")));
                mob.walkItem = registry.getItemById(file.getString(path + ".walk_item", null));
                mob.attackItem = registry.getItemById(file.getString(path + ".attack_item", null));
                List<String> hurt = file.getStringList(path + ".hurt_color");
                if (hurt != null && hurt.size() == 3) {
                    mob.hurtColor = Color.fromRGB(Integer.parseInt(hurt.get(0)), Integer.parseInt(hurt.get(1)), Integer.parseInt(hurt.get(2)));
                }
                mob.trackable = file.getBoolean(path + ".trackable", false);
                for (String rule : keys(file, path + ".spawn")) {
                    String at = path + ".spawn." + rule;
                    SpawnRule spawn = new SpawnRule(item, mob, entityType(file.getString(at + ".replace", mob.entityType.name())),
                            valueOf(SpawnReason.class, "spawn reason", file.getString(at + ".reason", "NATURAL")), file.getFloat(at + ".chance", 100),
                            valueOf(TimeOfDay.class, "time", file.getString(at + ".time.from", "ANY")),
                            valueOf(TimeOfDay.class, "time", file.getString(at + ".time.to", "ANY")),
                            file.getInt(at + ".y.min", 0), file.getInt(at + ".y.max", -1), file.getInt(at + ".light.min", 0), file.getInt(at + ".light.max", -1));
                    spawn.setName(rule);
                    spawn.setUseLocation(file.getBoolean(at + ".new_entity", false));
                    spawn.setInstant(file.getBoolean(at + ".instant", false));
                    for (String biome : file.getStringList(at + ".biomes")) {
                        spawn.addBiome(valueOf(Biome.class, "biome", biome));
                    }
                    mob.spawnRules.add(spawn);
                }
                item.interactions.entries.put("mob", mob);
            });
        }
    }

    private static MobSpawnConfig loadEntity(PluginInstance registry, ConfigFile file, String path, String namespacedId) {
        Map<String, ModelPart> parts = new LinkedHashMap<>();
        for (String bone : keys(file, path + ".bones")) {
            String at = path + ".bones." + bone;
            String role = file.getString(at + ".role", null);
            ItemStack item = registry.getItemById(file.getString(at + ".item", null));
            if (item == null) {
                throw new IllegalArgumentException("unknown item '" + file.getString(at + ".item", "") + "' of bone " + at);
            }
            parts.put(bone.toLowerCase(Locale.ROOT), new ModelPart(bone, role == null ? null : valueOf(BodyPart.class, "role", role),
                    file.getString(at + ".parent", null), item, file.getFloat(at + ".x", 0), file.getFloat(at + ".y", 0), file.getFloat(at + ".z", 0)));
        }
        Map<String, MobAnimation> animations = new LinkedHashMap<>();
        for (String name : keys(file, path + ".animations")) {
            animations.put(name, loadAnimation(file, path + ".animations." + name, name));
        }
        if (parts.isEmpty() || animations.isEmpty()) {
            throw new IllegalArgumentException("entity " + namespacedId + " needs bones and animations");
        }
        MobDefinition definition = new MobDefinition(namespacedId, parts, animations);
        if (file.contains(path + ".hitbox")) {
            definition.hitboxSize = new MobDefinition.Dimensions(file.getFloat(path + ".hitbox.width", 1), file.getFloat(path + ".hitbox.height", 1));
        }
        MobSpawnConfig config = new MobSpawnConfig(definition, entityType(file.getString(path + ".type", "")));
        config.shadowEnabled = file.getBoolean(path + ".shadow", false);
        return config;
    }

    private static MobAnimation loadAnimation(ConfigFile file, String path, String name) {
        Map<String, List<MobAnimation.Pose>> frames = new HashMap<>();
        for (String bone : keys(file, path + ".frames")) {
            List<MobAnimation.Pose> poses = new ArrayList<>();
            for (String frame : file.getStringList(path + ".frames." + bone)) {
                String[] v = frame.trim().split("\\s+");
                if (v.length != 6) {
                    throw new IllegalArgumentException("keyframe '" + frame + "' of " + path + " is not 'tick x y z yaw pitch'");
                }
                poses.add(new MobAnimation.Pose(Integer.parseInt(v[0]), Double.parseDouble(v[1]), Double.parseDouble(v[2]),
                        Double.parseDouble(v[3]), Float.parseFloat(v[4]), Float.parseFloat(v[5])));
            }
            poses.sort((a, b) -> Integer.compare(a.tick, b.tick));
            frames.put(bone.toLowerCase(Locale.ROOT), poses);
        }
        MobAnimation animation = new MobAnimation(name, file.getInt(path + ".length", 20), file.getBoolean(path + ".loop", false), frames);
        animation.hideHelmet = file.getBoolean(path + ".hide_helmet", false);
        animation.hideMainHand = file.getBoolean(path + ".hide_main_hand", false);
        animation.hideOffHand = file.getBoolean(path + ".hide_off_hand", false);
        return animation;
    }

    private static EntityType entityType(String name) {
        return valueOf(EntityType.class, "entity type", name);
    }

    /** The constant of that name, in any case; an unknown name is reported as an unknown {@code what}. */
    private static <E extends Enum<E>> E valueOf(Class<E> type, String what, String name) {
        E value = MaterialUtil.getEnumValue(name.toUpperCase(Locale.ROOT), type, null);
        if (value == null) {
            throw new IllegalArgumentException("unknown " + what + " '" + name + "'");
        }
        return value;
    }
}
