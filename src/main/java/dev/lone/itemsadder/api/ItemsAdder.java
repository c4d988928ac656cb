package dev.lone.itemsadder.api;

import ia.util.BlockUtil;
import ia.util.CachedRegion;
import ia.util.PluginInstance;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/** ItemsAdder's API for other plug-ins. */
public final class ItemsAdder {
    private ItemsAdder() {
    }

    /** Removes the custom block at the location: its stored data goes and the block becomes air, without drops. */
    public static void removeCustomBlock(Location location) {
        Block block = location.getBlock();
        CachedRegion data = PluginInstance.getInstance().getRegion(block);
        if (!data.isCustomBlock(block)) {
            return;
        }
        data.removeBlock(block, true, false);
        BlockUtil.clearBlockData(block);
        block.setType(Material.AIR);
    }
}
