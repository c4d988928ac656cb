package ia.util;

import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;

public class OrePopulator extends CustomDecorator
{
    public final int blockRange;
    public final HashSet replaceableBlocks;

    public OrePopulator( CustomBlock block, int date, int length, int size, int blockRange, double subtype )
    {
        super(block, date, length, size, subtype);
        this.blockRange = blockRange;
        this.replaceableBlocks = new HashSet();
    }

    @Override
    public void addReplaceableBlock( Material type )
    {
        this.replaceableBlocks.add(type);
    }

    @Override
    public boolean canReplace( Block block )
    {
        // No replaceable blocks configured means any block can be replaced
        if (this.replaceableBlocks.size() == 0)
        {
            return true;
        }
        return this.replaceableBlocks.contains(block.getType());
    }

    @Deprecated
    public static void loadPopulators( ConfigFile with )
    {
        PluginInstance main = PluginInstance.getInstance();
        String path = with.getString("info.namespace");
        List obj = with.getList("worlds_populators");
        if (obj != null)
        {
            for (String policy : (List<String>) obj)
            {
                ConfigurationSection doc = with.getSection("worlds_populators." + policy);
                if (!doc.getBoolean("enabled", true))
                {
                    if (Main.config.isEnabled("debug.worlds-populators.log-loading-disabled"))
                    {
                        Messages.logInfo("    Ignored disabled world populator: " + policy + ", namespace: " + path);
                    }
                } else
                {
                    int genLeather = 0;
                    for ( World type : Bukkit.getWorlds() )
                    {
                        boolean error = false;
                        if (doc.getStringList("worlds").contains(type.getName()))
                        {
                            error = true;
                        } else
                        {
                            // Entries ending with '*' match every world whose name starts with the prefix
                            for ( String spawn : doc.getStringList("worlds") )
                            {
                                if (spawn.endsWith("*"))
                                {
                                    spawn = spawn.substring(0, (spawn.length() - 1));
                                    if (type.getName().startsWith(spawn))
                                    {
                                        error = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (error)
                        {
                            ++genLeather;
                            WorldBlockPopulator player = null;
                            for ( WorldBlockPopulator doors : (ArrayList<WorldBlockPopulator>) main.worldPopulators )
                            {
                                if (doors.world == type)
                                {
                                    player = doors;
                                }
                            }
                            if (player == null)
                            {
                                player = new WorldBlockPopulator(type);
                                main.worldPopulators.add(player);
                            }
                            CustomBlock spawnMonster = main.getCustomBlock(doc.getString("block"));
                            if (spawnMonster == null)
                            {
                                Messages.logError("&cWorld populator &6" + policy + " &cfailed to load. Unknown block &6" + doc.getString("block") + "&c. &6File: " + with.getPath());
                            } else
                            {
                                OrePopulator configErrors = player.addWorldPopulator(policy, spawnMonster, doc.getInt("vein_blocks", doc.getInt("amount")), doc.getInt("max_height"), doc.getInt("min_height"), doc.getInt("chunk_veins", doc.getInt("iterations")), doc.getDouble("chunk_chance", doc.getInt("chance")));
                                if (configErrors != null)
                                {
                                    if (doc.contains("replaceable_blocks"))
                                    {
                                        for ( String subtype : doc.getStringList("replaceable_blocks") )
                                        {
                                            if (ItemUtils.isValidMaterial(subtype))
                                            {
                                                configErrors.addReplaceableBlock(Material.valueOf(subtype.toUpperCase()));
                                            }
                                        }
                                    }
                                    if (doc.contains("biomes"))
                                    {
                                        for ( String biomeName : doc.getStringList("biomes") )
                                        {
                                            if (LocationUtil.isBiome(biomeName.toUpperCase()))
                                            {
                                                configErrors.addBiome(Biome.valueOf(biomeName.toUpperCase()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (genLeather == 0 && Main.config.getBoolean("debug.worlds-populators.log-loading-no-world", Boolean.valueOf(true)))
                    {
                        List worldNames = doc.getStringList("worlds");
                        if (worldNames.size() != 1)
            			{
                            Messages.logError("&cWorld populator &6" + policy + " &cfailed to load. No world matched. Maybe wrong names or they don't exists. &6File: " + with.getPath());
			 			} else
			 			{
                            Messages.logError("&cWorld populator &6" + policy + " &cfailed to load. No world matched &6" + worldNames.get(0) + "&c. Maybe wrong name or it doesn't exists. &6File: " + with.getPath());
			 			}
                    }
                }
            }
        } else if (Main.config.isEnabled("debug.worlds-populators.log-loading-no-populators"))
        {
            Messages.logInfo(ChatColor.YELLOW + "    No worlds_populators found in file " + with.getFileName());
        }
    }

    public static void registerPopulators()
    {
        for ( WorldBlockPopulator div : (ArrayList<WorldBlockPopulator>) PluginInstance.getInstance().worldPopulators )
        {
            div.register();
            if (Main.config.isEnabled("debug.worlds-populators.log-loading"))
            {
                Messages.logInfo(ChatColor.AQUA + "Registered worlds_populator for world '" + div.world.getName() + "'");
            }
        }
    }

}
