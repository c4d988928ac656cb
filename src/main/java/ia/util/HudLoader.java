/*
 * Builds HUD elements from the huds lists of all loaded config files and attaches their value
 * triggers. Each listed HUD is skipped if disabled. Otherwise its min, max and stat name are read
 * and it is built as a STATUS, FRAMES or CUSTOM hud. loadTriggers then adds its decrement,
 * increment and on_min_value triggers. Each built HUD's namespaced id goes to huds and LoadedIds,
 * and its raw stat name, when set, goes to hudIds. The enabled flag is only stored and returned
 * here.
 */
package ia.util;

import dev.lone.itemsadder.LoadedIds;
import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.block.Biome;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;

public class HudLoader {
    final Plugin plugin;
    final PluginInstance resources;
    /**
     * Namespaced id to element; a later HUD with the same id replaces the earlier one through
     * HashMap.put.
     */
    public final HashMap<String, HudElement> huds;
    private boolean enabled;
    /**
     * Stat names of built HUDs in load order; HUDs sharing a stat add it more than once.
     */
    public final List<String> hudIds;

    public HudLoader(Plugin plugin, PluginInstance resources) {
        this.huds = new HashMap<>();
        this.enabled = true;
        this.hudIds = new ArrayList<>();
        this.plugin = plugin;
        this.resources = resources;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void loadHuds() {
        // Loop all file
        for (ConfigFile configFile : resources.configFiles.values()) {
            String namespace = configFile.getString("info.namespace");
            // A null list means the file has no huds, and the file is skipped.
            List<String> hudNames = configFile.getList("huds");

            if (hudNames == null) {
                if (Main.config.getBoolean("debug.items.log-huds-loading")) {
                    Messages.logInfo(ChatColor.YELLOW + "    No huds found in file " + configFile.getFileName());
                }
                continue;
            }

            for (String hudName : hudNames) {
                if (Main.config.getBoolean("debug.items.log-huds-loading")) {
                    Messages.logInfo("    Detected HUD: " + hudName);
                }
                // A missing enabled key counts as true.
                boolean enabled = configFile.getBoolean("huds." + hudName + ".enabled", true);
                if (!enabled) {
                    if (Main.config.getBoolean("debug.items.log-huds-loading")) {
                        Messages.logInfo("    Skip disabled HUD");
                    }
                    continue;
                }

                HudElement hudElement = null;
                // min and max are read once and reused as the ValueHud bounds. For STATUS, max is
                // also the icon count and the widthFactor, and for FRAMES the range is the set of
                // frame keys.
                final int valAddr = configFile.getInt("huds." + hudName + ".value.min");

                final int valAddr1 = configFile.getInt("huds." + hudName + ".value.max");
                // Read without a default; this raw value decides below whether hudIds gets an
                // entry.
                final String s2 = configFile.getString("huds." + hudName + ".value.player_stat_name");

                // A missing or unknown type matches no case, leaves hudElement null and the HUD is
                // skipped without being registered.
                switch (configFile.getString("huds." + hudName + ".type", "")) {
                    case "STATUS": {
                        final FontImage fontImage = resources.fontImages.images.get(configFile.getString("huds." + hudName + ".images.positive"));
                        final FontImage fontImage2 = resources.fontImages.images.get(configFile.getString("huds." + hudName + ".images.half"));
                        final FontImage fontImage3 = resources.fontImages.images.get(configFile.getString("huds." + hudName + ".images.negative"));
                        // Missing images are only logged. The HUD is still built, and its
                        // renderText returns an empty string while any of the three images is
                        // null.
                        if (fontImage == null) {
                            Messages.logError("Failed to load positive font_image for hud " + hudName + ". font_image doesn't exists. " + configFile.getFilePath());
                        }
                        if (fontImage2 == null) {
                            Messages.logError("Failed to load half font_image for hud " + hudName + ". font_image doesn't exists. " + configFile.getFilePath());
                        }
                        if (fontImage3 == null) {
                            Messages.logError("Failed to load negative font_image for hud " + hudName + ". font_image doesn't exists. " + configFile.getFilePath());
                        }

                        // Direction defaults to RIGHT, and an unknown name makes Direction.valueOf
                        // throw IllegalArgumentException out of loadHuds. Max is passed as
                        // widthFactor, so total width is max times the positive image's width.
                        final StatusHud statusHud = new StatusHud(namespace,
                                hudName,
                                s2,
                                Direction.valueOf(configFile.getString("huds." + hudName + ".direction", "RIGHT")),
                                fontImage,
                                fontImage2,
                                fontImage3,
                                configFile.getInt("huds." + hudName + ".x_position_pixels"),
                                valAddr1,
                                configFile.getBoolean("huds." + hudName + ".show.auto", true),
                                configFile.getBoolean("huds." + hudName + ".show.creative", true),
                                configFile.getBoolean("huds." + hudName + ".show.underwater", true),
                                configFile.getBoolean("huds." + hudName + ".show.riding",true),
                                configFile.getInt("huds." + hudName + ".value.start"),
                                valAddr,
                                valAddr1,
                                configFile.getStringList("huds." + hudName + ".worlds"));
                        this.loadTriggers(configFile, hudName, statusHud);

                        huds.put(statusHud.getNamespacedID(), statusHud);
                        hudElement = statusHud;

                        break;
                    }
                    case "FRAMES": {
                        final List<String> stringList = configFile.getStringList("huds." + hudName + ".images.frames");
                        int n = 0;
                        // Counts max - min + 1 values: min 0 and max 10 need 11 frame names, and a
                        // max below min gives 0.
                        for (int j = valAddr; j <= valAddr1; ++j) ++n;
                        // On a count mismatch the error is logged and the loop breaks, so no
                        // FRAMES hud is built.
                        if (stringList.size() != n) {
                            Messages.logError("Frames amount " + stringList.size() + " is different from total amount of possible values " + n + " (" + valAddr + " to " + valAddr1 + ") of hud '" + hudName + "'. File: " + configFile.getFilePath());
                            break;
                        }
                        final HashMap<Integer, FontImage> hashMap = new HashMap<>();
                        // Frame keys run upward from min in list order: with min 0, names a, b, c
                        // get keys 0, 1, 2.
                        int n2 = valAddr;
                        for (final String s3 : stringList) {
                            final FontImage fontImage4 = resources.fontImages.images.get(s3);
                            if (fontImage4 == null) {
                                Messages.logError("font_image '" + s3 + "' not found for frame '" + n2 + "' of hud '" + hudName + "'. File: " + configFile.getFilePath());
                            } else {
                                hashMap.put(n2, fontImage4);
                            }
                            // The key advances even for an unknown image name, so later frames
                            // keep their keys and the missing value simply has no entry.
                            ++n2;
                        }
                        // If every name was unknown, the map is empty and the HUD is rejected.
                        if (hashMap.size() == 0) {
                            Messages.logError("No frame specified for hud '" + hudName + "'. File: " + configFile.getFilePath());
                            break;
                        }
                        final FramesHud framesHud = new FramesHud(namespace,
                                hudName,
                                s2,
                                hashMap,
                                configFile.getInt("huds." + hudName + ".x_position_pixels"),
                                configFile.getBoolean("huds." + hudName + ".show.auto", true),
                                configFile.getBoolean("huds." + hudName + ".show.creative", true),
                                configFile.getBoolean("huds." + hudName + ".show.underwater", true),
                                configFile.getBoolean("huds." + hudName + ".show.riding", true),
                                configFile.getInt("huds." + hudName + ".value.start"),
                                valAddr,
                                valAddr1,
                                configFile.getStringList("huds." + hudName + ".worlds"));
                        this.loadTriggers(configFile, hudName, framesHud);

                        huds.put(framesHud.getNamespacedID(), framesHud);
                        hudElement = framesHud;

                        break;
                    }
                    case "CUSTOM": {
                        List<FontImage> list = new ArrayList<>();

                        // CUSTOM falls back to the stat name "no_stat" for the hud itself, while
                        // hudIds below still uses the raw s2.
                        final CustomHud customHud = new CustomHud(namespace,
                                hudName,
                                configFile.getString("huds." + hudName + ".value.player_stat_name", "no_stat"),
                                configFile.getInt("huds." + hudName + ".x_position_pixels"),
                                configFile.getBoolean("huds." + hudName + ".show.auto", true),
                                configFile.getBoolean("huds." + hudName + ".show.creative", true),
                                configFile.getBoolean("huds." + hudName + ".show.underwater", true),
                                configFile.getBoolean("huds." + hudName + ".show.riding", true),
                                configFile.getInt("huds." + hudName + ".value.start"),
                                valAddr,
                                valAddr1,
                                configFile.getStringList("huds." + hudName + ".worlds"));
                        this.loadTriggers(configFile, hudName, customHud);

                        huds.put(customHud.getNamespacedID(), customHud);
                        hudElement = customHud;

                        break;
                    }
                }

                if (hudElement == null) {
                    continue;
                }

                // Only HUDs that were actually built reach this point.
                LoadedIds.register(hudElement.getNamespacedID());

                if (s2 == null) {
                    continue;
                }
                this.hudIds.add(s2);
            }
        }
    }

    /**
     * Reads up to three optional groups under huds.<name>.value.triggers and adds each entry to
     * valueHud as a tick trigger or event trigger. Keys are matched by prefix, so entries such as
     * generic_over_time_1 and generic_over_time_2 can coexist. Keys matching no known prefix are
     * skipped.
     */
    void loadTriggers(final ConfigFile configFile, final String s, final ValueHud valueHud) {
        if (configFile.contains("huds." + s + ".value.triggers")) {
            if (configFile.contains("huds." + s + ".value.triggers.decrement")) {
                final ConfigurationSection configurationSection = configFile.getSection("huds." + s + ".value.triggers.decrement");
                for (final String s2 : configurationSection.getKeys(false)) {
                    if (s2.startsWith("generic_over_time")) {
                        // Over-time amounts in the decrement group are negated before being passed
                        // on, while the increment group passes them as written. Sky light bounds
                        // default to -1 when absent.
                        valueHud.addTickTrigger(new GenericOverTimeTrigger(configurationSection.getInt(s2 + ".every_ticks"), (float) -configurationSection.getDouble(s2 + ".amount"), configurationSection.getInt(s2 + ".min_sky_light", -1), configurationSection.getInt(s2 + ".max_sky_light", -1)));
                    } else if (s2.startsWith("biome_over_time")) {
                        // Biome.valueOf throws for an unknown biome name.
                        valueHud.addTickTrigger(new BiomeOverTimeTrigger(Biome.valueOf(configurationSection.getString(s2 + ".biome")), configurationSection.getInt(s2 + ".every_ticks"), (float) -configurationSection.getDouble(s2 + ".amount"), configurationSection.getInt(s2 + ".min_sky_light", -1), configurationSection.getInt(s2 + ".max_sky_light", -1)));
                    } else {
                        if (!s2.startsWith("food_level_change")) {
                            continue;
                        }
                        // The amount stays positive here because FoodDecrementTrigger subtracts it
                        // itself.
                        valueHud.addEventTrigger(new FoodDecrementTrigger((float) configurationSection.getDouble(s2 + ".amount")));
                    }
                }
            }

            if (configFile.contains("huds." + s + ".value.triggers.increment")) {
                final ConfigurationSection configurationSection2 = configFile.getSection("huds." + s + ".value.triggers.increment");
                for (final String s3 : configurationSection2.getKeys(false)) {
                    if (s3.startsWith("food_level_change")) {
                        valueHud.addEventTrigger(new FoodIncrementTrigger((float) configurationSection2.getDouble(s3 + ".amount")));
                    } else if (s3.startsWith("player_respawn")) {
                        // Respawn exists only as an increment trigger.
                        valueHud.addEventTrigger(new RespawnIncrementTrigger((float) configurationSection2.getDouble(s3 + ".amount")));
                    } else if (s3.startsWith("generic_over_time")) {
                        valueHud.addTickTrigger(new GenericOverTimeTrigger(configurationSection2.getInt(s3 + ".every_ticks"), (float) configurationSection2.getDouble(s3 + ".amount"), configurationSection2.getInt(s3 + ".min_sky_light", -1), configurationSection2.getInt(s3 + ".max_sky_light", -1)));
                    } else {
                        if (!s3.startsWith("biome_over_time")) {
                            continue;
                        }
                        valueHud.addTickTrigger(new BiomeOverTimeTrigger(Biome.valueOf(configurationSection2.getString(s3 + ".biome")), configurationSection2.getInt(s3 + ".every_ticks"), (float) configurationSection2.getDouble(s3 + ".amount"), configurationSection2.getInt(s3 + ".min_sky_light", -1), configurationSection2.getInt(s3 + ".max_sky_light", -1)));
                    }
                }
            }

            if (configFile.contains("huds." + s + ".value.triggers.on_min_value")) {
                // on_min_value is read as a list of names through getList. Each name's settings
                // are then read at on_min_value.<name>.
                for (final String s4 : configFile.getList("huds." + s + ".value.triggers.on_min_value")) {
                    if (s4.startsWith("damage_player")) {
                        // Gets the HUD minimum as its threshold and LESS_EQUAL as the comparison.
                        valueHud.addTickTrigger(new DamagePlayerTrigger(configFile.getInt("huds." + s + ".value.triggers.on_min_value." + s4 + ".every_ticks"), configFile.getFloat("huds." + s + ".value.triggers.on_min_value." + s4 + ".damage"), valueHud.getMinValue(), ComparisonType.LESS_EQUAL));
                    } else {
                        if (!s4.startsWith("potion_effect")) {
                            continue;
                        }
                        final PotionEffectType potionEffectType = configFile.getPotionEffectType("huds." + s + ".value.triggers.on_min_value." + s4 + ".type");
                        // An unknown effect type is logged and only that entry is skipped; the
                        // other entries still load.
                        if (potionEffectType == null) {
                            Messages.logError("Invalid 'type' for 'potion_effect' of  HUD '" + s + "'. File: " + configFile.getFilePath());
                        } else {
                            // Passes the damage value together with a PotionEffectSpec built from
                            // the entry's amplifier, duration and ambient settings.
                            valueHud.addTickTrigger(new PotionEffectTrigger(configFile.getInt("huds." + s + ".value.triggers.on_min_value." + s4 + ".every_ticks"), configFile.getFloat("huds." + s + ".value.triggers.on_min_value." + s4 + ".damage"), new PotionEffectSpec(potionEffectType, configFile.getInt("huds." + s + ".value.triggers.on_min_value." + s4 + ".amplifier"), configFile.getInt("huds." + s + ".value.triggers.on_min_value." + s4 + ".duration"), configFile.getBoolean("huds." + s + ".value.triggers.on_min_value." + s4 + ".ambient")), ComparisonType.LESS_EQUAL));
                        }
                    }
                }
            }
        }
    }
}
