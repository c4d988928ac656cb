/*
 * Reads the surface_decorators section of one config file and attaches each enabled entry to a
 * SurfaceDecoratorPopulator for every loaded world the entry matches. A world reuses the populator
 * already held in the plugin's surfaceDecoratorPopulators list, or gets a new one that is stored
 * there. loadConfig has to run for all files before registerAll, because registerAll only hooks in
 * the populators present in that list when it runs. The class itself adds nothing to
 * CustomDecorator and is built only through SurfaceDecoratorPopulator.addDecorator.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.configuration.ConfigurationSection;

public class SurfaceDecorator extends CustomDecorator
{
    /**
     * Protected, so instances come from SurfaceDecoratorPopulator.addDecorator in the same
     * package, which passes the config's amount value as customBlockRange.
     */
    protected SurfaceDecorator(final CustomBlock customBlock, final int customBlockRange, final int maxHeight, final int minHeight, final double chance) {
        super(customBlock, customBlockRange, maxHeight, minHeight, chance);
    }
    
    @Deprecated
    public static void loadConfig(final ConfigFile configFile) {
        final PluginInstance plugin = PluginInstance.getInstance();
        final String namespace = configFile.getString("info.namespace");
        // A null key list means the file has no surface_decorators section, and only then is the
        // optional debug notice printed.
        final List keys = configFile.getKeys("surface_decorators");
        if (keys == null) {
            if (Main.config.getBoolean("debug.surface-decorators.log-loading-no-populators")) {
                Messages.logInfo(ChatColor.YELLOW + "    No surface_decorators found in file " + configFile.getName());
            }
        }
        else {
            for (final String id : (List<String>) keys) {
                final ConfigurationSection section = configFile.getSection("surface_decorators." + id);
                // Entries are enabled unless they say otherwise; a disabled entry is skipped, and
                // its log line is written only when log-loading-disabled is on.
                if (!section.getBoolean("enabled", true)) {
                    if (!Main.config.getBoolean("debug.surface-decorators.log-loading-disabled")) {
                        continue;
                    }
                    Messages.logInfo("    Ignored disabled surface decorator: " + id + ", namespace: " + namespace);
                }
                else {
                    // Counts the worlds this entry applied to, so the failure message below fires
                    // only when none matched.
                    int matchedWorlds = 0;
                    for (final World world : Bukkit.getWorlds()) {
                        boolean matches = false;
                        if (section.getStringList("worlds").contains(world.getName())) {
                            matches = true;
                        }
                        else {
                            // entries ending with '*' match worlds by name prefix
                            for (final String worldPattern : section.getStringList("worlds")) {
                                // Example: the entry "world*" loses its '*' and becomes the prefix
                                // "world", which matches both "world" and "world_nether".
                                if (worldPattern.endsWith("*") && world.getName().startsWith(worldPattern.substring(0, worldPattern.length() - 1))) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (matches) {
                            ++matchedWorlds;
                            SurfaceDecoratorPopulator surfaceDecoratorPopulator = null;
                            // The loop keeps the last populator found for this world; creating one
                            // only when none exists keeps one populator per world, shared by all
                            // files and entries.
                            for (final SurfaceDecoratorPopulator surfaceDecoratorPopulator2 : (ArrayList<SurfaceDecoratorPopulator>) plugin.surfaceDecoratorPopulators) {
                                if (surfaceDecoratorPopulator2.world == world) {
                                    surfaceDecoratorPopulator = surfaceDecoratorPopulator2;
                                }
                            }
                            if (surfaceDecoratorPopulator == null) {
                                surfaceDecoratorPopulator = new SurfaceDecoratorPopulator(world);
                                plugin.surfaceDecoratorPopulators.add(surfaceDecoratorPopulator);
                            }
                            // The block is resolved once per matched world, so an unknown id logs
                            // one error for each such world, and the populator created above stays
                            // in the list even then.
                            final CustomBlock customBlock = plugin.getCustomBlock(section.getString("block"));
                            if (customBlock == null) {
                                Messages.logError("&cSurface decorator &6" + id + " &cfailed to load. Unknown block &6" + section.getString("block") + "&c. &6File: " + configFile.getRelativePath());
                            }
                            else {
                                // A missing amount, max_height or min_height reads as 0 through
                                // getInt, and addDecorator rejects a min_height that is not below
                                // max_height, so an entry that leaves out both heights gets null
                                // here.
                                final SurfaceDecorator decorator = surfaceDecoratorPopulator.addDecorator(id, customBlock, section.getInt("amount"), section.getInt("max_height"), section.getInt("min_height"), section.getDouble("chance"));
                                if (decorator != null) {
                                    // Names are uppercased to match the Biome constants; a name
                                    // that LocationUtil.isBiome rejects is dropped without any
                                    // message.
                                    if (section.contains("biomes")) {
                                        for (final String biome : section.getStringList("biomes")) {
                                            if (LocationUtil.isBiome(biome.toUpperCase())) {
                                                decorator.addBiome(Biome.valueOf(biome.toUpperCase()));
                                            }
                                        }
                                    }
                                    // Bottom block names get the same handling, checked against
                                    // the Material constants.
                                    if (section.contains("bottom_blocks")) {
                                        for (final String material : section.getStringList("bottom_blocks")) {
                                            if (MaterialUtil.isEnumValue(material.toUpperCase(), Material.class)) {
                                                decorator.addBottomBlock(Material.valueOf(material.toUpperCase()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The no-world error is on by default and reported only when matchedWorlds
                    // stayed 0.
                    if (matchedWorlds != 0 || !Main.config.getBoolean("debug.surface-decorators.log-loading-no-world", true)) {
                        continue;
                    }
                    final List stringList = section.getStringList("worlds");
                    // With exactly one configured world the message names it; any other count,
                    // including an empty list, gets the generic message.
                    if (stringList.size() != 1) {
                        Messages.logError("&cSurface decorator &6" + id + " &cfailed to load. No world matched. Maybe wrong names or they don't exists. &6File: " + configFile.getRelativePath());
                    }
                    else {
                        Messages.logError("&cSurface decorator &6" + id + " &cfailed to load. No world matched &6" + stringList.get(0) + "&c. Maybe wrong name or it doesn't exists. &6File: " + configFile.getRelativePath());
                    }
                }
            }
        }
    }
    
    /**
     * Each collected populator adds itself to its world's populator list; populators created by a
     * later loadConfig call are not covered by this pass.
     */
    public static void registerAll() {
        for (final SurfaceDecoratorPopulator surfaceDecoratorPopulator : (ArrayList<SurfaceDecoratorPopulator>) PluginInstance.getInstance().surfaceDecoratorPopulators) {
            surfaceDecoratorPopulator.register();
            if (!Main.config.getBoolean("debug.surface-decorators.log-loading")) {
                continue;
            }
            Messages.logInfo(ChatColor.AQUA + "Registered surface_decorator for world '" + surfaceDecoratorPopulator.world.getName() + "'");
        }
    }
}
