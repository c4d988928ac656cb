/*
 * Places ItemsAdder custom blocks for RealisticWorldGenerator when generation asks for a block in
 * the "ia" namespace. placeBlock takes the id carried by the block data and looks it up among the
 * registered custom blocks. It places the matching block onto the given Bukkit block and reports
 * through its boolean whether anything was placed.
 */
package dev.lone.itemsadder.Core.OtherPlugins.rwg;

import ia.util.CustomBlock;
import ia.util.PluginInstance;

import net.sourcewriters.spigot.rwg.legacy.api.RealisticWorldGenerator;
import net.sourcewriters.spigot.rwg.legacy.api.block.IBlockData;
import net.sourcewriters.spigot.rwg.legacy.api.compatibility.CompatibilityAddon;
import net.sourcewriters.spigot.rwg.legacy.api.compatibility.CompatibilityBlockPlacer;
import net.sourcewriters.spigot.rwg.legacy.api.version.util.MinecraftVersion;
import net.sourcewriters.spigot.rwg.legacy.api.version.util.ServerVersion;
import net.sourcewriters.spigot.rwg.legacy.shaded.synapi.random.RandomNumberGenerator;

import org.bukkit.Location;
import org.bukkit.block.Block;

/**
 * Placer for ItemsAdder custom blocks
 */
public class RwgPlacer extends CompatibilityBlockPlacer
{

    public RwgPlacer(RealisticWorldGenerator generator, CompatibilityAddon addon)
    {
        super(generator, addon, "ia");
    }

    @Override
    public boolean placeBlock(Location location, Block bukkitBlock, IBlockData blockData,
                                 RandomNumberGenerator randomNumberGenerator,
                                 MinecraftVersion minecraftVersion, ServerVersion serverVersion)
    {
        // This is the namespaced id that RwgBlockSaver stores in CustomBlockData, so a block read
        // by that loader can be placed again here.
        String blockId = blockData.getId();

        CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(blockId);
        // An id with no registered custom block returns false and leaves the target block
        // untouched.
        if(customBlock == null)
            return false;

        customBlock.place(bukkitBlock);
        return true;
    }

}
