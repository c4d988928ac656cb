/*
 * Lets the RealisticWorldGenerator legacy API recognize ItemsAdder custom blocks when it reads
 * blocks from a world. load first filters by material and then reads the custom block id stored
 * for that block in the cached region data. It resolves that id to a registered CustomBlock and
 * returns it as CustomBlockData in the "ia" namespace, or null when the block is not a custom one.
 */
package dev.lone.itemsadder.Core.OtherPlugins.rwg;

import ia.util.CachedRegion;
import ia.util.CustomBlock;
import ia.util.PluginInstance;

import net.sourcewriters.spigot.rwg.legacy.api.RealisticWorldGenerator;
import net.sourcewriters.spigot.rwg.legacy.api.block.IBlockAccess;
import net.sourcewriters.spigot.rwg.legacy.api.block.IBlockData;
import net.sourcewriters.spigot.rwg.legacy.api.block.impl.CustomBlockData;
import net.sourcewriters.spigot.rwg.legacy.api.compatibility.CompatibilityAddon;
import net.sourcewriters.spigot.rwg.legacy.api.compatibility.CompatibilityBlockLoader;

import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

/**
 * Compat block loader for ItemsAdder custom blocks.
 */
public class RwgBlockSaver extends CompatibilityBlockLoader
{
    public RwgBlockSaver(RealisticWorldGenerator generator, CompatibilityAddon addon) {
        // The "ia" key matches the namespace load writes into CustomBlockData and the one
        // RwgPlacer registers with.
        super(generator, addon, "ia");
    }

    @Override
    public IBlockData load(IBlockAccess access, BlockState state, BlockData data)
    {
        Material mat = data.getMaterial();
        // The material check is a cheap filter that runs before any region lookup.
        if(!CustomBlock.isCustomBlockMaterial(mat))
            return null;
        CachedRegion chunkData = PluginInstance.getInstance().getRegion(state.getBlock());


        String customBlockId = chunkData.getBlockId(state.getBlock());
        CustomBlock customBlock = PluginInstance.getInstance().getCustomBlock(customBlockId);
        // A matching material alone does not prove a custom block, so null is returned when the
        // stored id maps to no registered CustomBlock.
        if (customBlock == null)
            return null;

        return new CustomBlockData("ia", customBlock.getNamespacedID());
    }
}
