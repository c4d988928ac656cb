/*
 * Defines a custom tree spawner and its config loader. loadConfig reads trees_populators, resolves
 * each entry's log and leaves custom blocks, and registers a TreePopulator in a WorldTreePopulator
 * for each matching loaded world. That world populator is created on first use and kept in the
 * plugin's treePopulators list, and registerAll then hooks those world populators into generation.
 * At spawn time a TreePopulator checks the ground block, then asks the server's tree generator for
 * a tree of its TreeType. Every block the generator writes goes through blockSetter, which swaps
 * vanilla logs and leaves for the custom blocks.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.ConfigurationSection;

import ia.nms.tree.BlockDataSetter;
import ia.nms.tree.TreeGeneratorHolder;

public class TreePopulator extends CustomDecorator
{
    /**
     * The config entry id, used in log and error messages.
     */
    public String name;
    public final CustomBlock logBlock;
    public final CustomBlock leavesBlock;

    /**
     * How many growTrees rounds WorldTreePopulator.populate runs for this tree in each chunk.
     */
    public final int iterations;
    public final BlockDataSetter blockSetter;
    public final TreeType treeType;

    /**
     * Raw map from entry id to TreePopulator, filled by loadConfig. When one id matches several
     * worlds, each put overwrites the previous one, so the last world's populator is kept.
     * WorldTreePopulator.clearAll empties it.
     */
    @Deprecated
    public static HashMap populatorsByName = new HashMap();

    /**
     * As called from WorldTreePopulator.addTreePopulator, n is amount, n2 is max_height, n3 is
     * min_height and n4 is chance, all passed on to CustomDecorator with logBlock as its block.
     */
    public TreePopulator(final String name, final int n, final int n2, final int n3, final int iterations, final double n4, final CustomBlock logBlock, final CustomBlock leavesBlock, final TreeType treeType) {
        super(logBlock, n, n2, n3, n4);
        this.name = name;
        this.iterations = iterations;
        this.logBlock = logBlock;
        this.leavesBlock = leavesBlock;
        this.treeType = treeType;

        // vanilla logs and leaves of the generated tree are replaced by the custom blocks
        this.blockSetter = (block, blockData) -> {
            try {
                if (ItemUtils.isLeaves(blockData.getMaterial())) {
                    // Leaves are checked first, so a material that passes both isLeaves and isLog
                    // becomes the custom leaves.
                    leavesBlock.place(null, block, true, false, true, false);
                }
                else if (ItemUtils.isLog(blockData.getMaterial())) {
                    logBlock.place(null, block, true, false, true, false);
                }
                else {
                    // Any other material is written as the generator gave it, with physics updates
                    // off.
                    block.setBlockData(blockData, false);
                }
            }
            catch (Exception e) {
                // Any failure while writing a block is logged and then disables the whole plugin.
                Messages.logWarning("Error while setting block " + ((block == null) ? "" : block));
                e.printStackTrace();
                Bukkit.getServer().getPluginManager().disablePlugin(Main.getInstance());
            }
            // The setter reports true for every block, including after a failure.
            return true;
        };
    }

    /**
     * Calls spawn with applyChanges true, so a passing check also builds the tree;
     * WorldTreePopulator.growTrees relies on this to grow its trees.
     */
    public boolean canSpawnAt(final Block block) {
        return this.spawn(block, true);
    }

    public boolean spawn(final Block block, final boolean applyChanges) {
        // Only the block under the given position is checked against bottom_blocks here; any other
        // placement rules are left to the tree generator.
        if (this.isAllowedBottomBlock(block.getRelative(BlockFace.DOWN).getType())) {
            try {
                // applyChanges goes to the generator unchanged, and the generator's boolean result
                // is returned.
                return TreeGeneratorHolder.getTreeGenerator().generateTree(block.getLocation(), this.treeType, this.blockSetter, applyChanges);
            }
            catch (Throwable t) {
                Messages.logError("Custom tree '" + this.name + "' failed to spawn at " + CoordUtils.toCoordString(block.getLocation()), t);
                // A throwing generator is logged with the block's coordinates, and the method
                // still returns true.
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static void loadConfig(final ConfigFile configFile, final List list) {
        final PluginInstance plugin = PluginInstance.getInstance();
        final String namespace = configFile.getString("info.namespace");
        final List keys = configFile.getKeys("trees_populators");
        if (keys == null) {
            if (Main.config.getBoolean("debug.trees-populators.log-loading-no-populators")) {
                Messages.logInfo(ChatColor.YELLOW + "    No trees_populators found in file " + configFile.getName());
            }
        }
        else {
            for (final String id : (List<String>) keys) {
                final ConfigurationSection section = configFile.getSection("trees_populators." + id);
                // Entries are enabled unless they say otherwise; a disabled one is skipped, and it
                // is logged only when log-loading-disabled is on.
                if (!section.getBoolean("enabled", true)) {
                    if (!Main.config.getBoolean("debug.trees-populators.log-loading-disabled")) {
                        continue;
                    }
                    Messages.logInfo("    Ignored disabled trees populator: " + id + ", namespace: " + namespace);
                }
                else {
                    int matchedWorlds = 0;
                    for (final World world : Bukkit.getWorlds()) {
                        boolean matches = false;
                        if (section.getStringList("worlds").contains(world.getName())) {
                            matches = true;
                        }
                        else {
                            // entries ending with '*' match worlds by name prefix
                            for (final String worldPattern : section.getStringList("worlds")) {
                                // Example: "resource_*" matches "resource_1" and "resource_end",
                                // and a bare "*" leaves an empty prefix that every world name
                                // starts with.
                                if (worldPattern.endsWith("*") && world.getName().startsWith(worldPattern.substring(0, worldPattern.length() - 1))) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (matches) {
                            ++matchedWorlds;
                            WorldTreePopulator worldTreePopulator = null;
                            // The last match for this world wins. A new WorldTreePopulator is
                            // created and stored only when none exists, and it stays in the list
                            // even if this entry fails below.
                            for (final WorldTreePopulator worldTreePopulator2 : (ArrayList<WorldTreePopulator>) plugin.treePopulators) {
                                if (worldTreePopulator2.world == world) {
                                    worldTreePopulator = worldTreePopulator2;
                                }
                            }
                            if (worldTreePopulator == null) {
                                worldTreePopulator = new WorldTreePopulator(world);
                                plugin.treePopulators.add(worldTreePopulator);
                            }
                            // The log and leaves checks run per matched world, and each continue
                            // moves on to the next world. A bad entry therefore logs once per
                            // matched world, and since matchedWorlds was already counted, the
                            // no-world message stays silent.
                            final CustomItem logItem = plugin.getCustomItem(section.getString("log"));
                            if (logItem == null) {
                                Messages.logError("&cTree populator &6" + id + " &cfailed to load. You didn't specify the 'log'. Please refer to my examples&c. &6File: " + configFile.getRelativePath());
                                continue;
                            }
                            if (!CustomBlock.isBlock(logItem)) {
                                Messages.logError("&cTree populator &6" + id + " &cfailed to load. You have to set a block as 'log' attribute, instead you set &6" + logItem.getNamespacedID() + "&c which is not a block. &6File: " + configFile.getRelativePath());
                                continue;
                            }
                            final CustomItem leavesItem = plugin.getCustomItem(section.getString("leaves"));
                            if (leavesItem == null) {
                                Messages.logError("&cTree populator &6" + id + " &cfailed to load. You didn't specify the 'leaves'. Please refer to my examples&c. &6File: " + configFile.getRelativePath());
                                continue;
                            }
                            if (!CustomBlock.isBlock(leavesItem)) {
                                Messages.logError("&cTree populator &6" + id + " &cfailed to load. You have to set a block as 'leaves' attribute, instead you set &6" + leavesItem.getNamespacedID() + "&c which is not a block. &6File: " + configFile.getRelativePath());
                                continue;
                            }
                            // tree_type defaults to TREE. The name is passed as written, not
                            // uppercased, and a name that LocationUtil.isTreeType rejects leaves
                            // TREE in place without a message.
                            TreeType treeType = TreeType.TREE;
                            final String string = section.getString("tree_type", "TREE");
                            if (LocationUtil.isTreeType(string)) {
                                treeType = TreeType.valueOf(string);
                            }
                            // The leaves block is added to the caller's list before
                            // addTreePopulator runs. It is added even when the populator is then
                            // rejected, and again for each matched world.
                            list.add((CustomBlock)leavesItem);
                            // max_height defaults to 100 and min_height to 5. A missing amount or
                            // iterations reads as 0, and with iterations 0 populate never grows
                            // this tree.
                            final TreePopulator addTreePopulator = worldTreePopulator.addTreePopulator(configFile, id, section.getInt("amount"), section.getInt("max_height", 100), section.getInt("min_height", 5), section.getInt("iterations"), section.getDouble("chance"), (CustomBlock)logItem, (CustomBlock)leavesItem, section.getBoolean("remove_vanilla_trees"), treeType);
                            if (addTreePopulator != null) {
                                if (section.contains("biomes")) {
                                    for (final String biome : section.getStringList("biomes")) {
                                        if (LocationUtil.isBiome(biome.toUpperCase())) {
                                            addTreePopulator.addBiome(Biome.valueOf(biome.toUpperCase()));
                                        }
                                    }
                                }
                                if (section.contains("bottom_blocks")) {
                                    for (final String material : section.getStringList("bottom_blocks")) {
                                        if (MaterialUtil.isEnumValue(material.toUpperCase(), Material.class)) {
                                            addTreePopulator.addBottomBlock(Material.valueOf(material.toUpperCase()));
                                        }
                                    }
                                }
                                // Stored by id only when addTreePopulator accepted the entry.
                                TreePopulator.populatorsByName.put(id, addTreePopulator);
                            }
                        }
                    }
                    // The no-world error is on by default and reported only when no loaded world
                    // matched.
                    if (matchedWorlds != 0 || !Main.config.getBoolean("debug.trees-populators.log-loading-no-world", true)) {
                        continue;
                    }
                    final List stringList = section.getStringList("worlds");
                    // With exactly one configured world the message names it; any other count gets
                    // the generic message.
                    if (stringList.size() != 1) {
                        Messages.logError("&cTree populator &6" + id + " &cfailed to load. No world matched. Maybe wrong names or they don't exists. &6File: " + configFile.getRelativePath());
                    }
                    else {
                        Messages.logError("&cTree populator &6" + id + " &cfailed to load. No world matched &6" + stringList.get(0) + "&c. Maybe wrong name or it doesn't exists. &6File: " + configFile.getRelativePath());
                    }
                }
            }
        }
    }

    /**
     * Adds each WorldTreePopulator collected so far to its world's populator list, so this belongs
     * after all files are loaded.
     */
    public static void registerAll() {
        for (final WorldTreePopulator worldTreePopulator : (ArrayList<WorldTreePopulator>) PluginInstance.getInstance().treePopulators) {
            worldTreePopulator.register();
            if (!Main.config.getBoolean("debug.trees-populators.log-loading")) {
                continue;
            }
            Messages.logInfo(ChatColor.AQUA + "Registered trees_populator for world '" + worldTreePopulator.world.getName() + "' ");
        }
    }
}
