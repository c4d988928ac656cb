// Stand-in for CraftBukkit 1.17.1 (compile only): calls the server API's events from the server.
package org.bukkit.craftbukkit.v1_17_R1.event;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;

import org.bukkit.event.block.BlockRedstoneEvent;

public class CraftEventFactory {
    public static BlockRedstoneEvent callRedstoneChange(World world, BlockPosition position, int oldCurrent, int newCurrent) {
        return null;
    }
}
