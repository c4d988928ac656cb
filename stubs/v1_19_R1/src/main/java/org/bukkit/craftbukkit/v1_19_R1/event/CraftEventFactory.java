// Stand-in for CraftBukkit 1.19.2's event helper: fires the Bukkit events of server actions.
package org.bukkit.craftbukkit.v1_19_R1.event;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;
import org.bukkit.Bukkit;
import org.bukkit.event.block.BlockRedstoneEvent;

public final class CraftEventFactory {
    private CraftEventFactory() {
    }

    /** Fires the redstone change of the block. */
    public static BlockRedstoneEvent callRedstoneChange(World world, BlockPosition pos, int oldCurrent, int newCurrent) {
        BlockRedstoneEvent event = new BlockRedstoneEvent();
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }
}
