// Stand-in for CraftBukkit 1.16.5 (compile only): the server's firing of Bukkit events.
package org.bukkit.craftbukkit.v1_16_R3.event;

import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.World;
import org.bukkit.event.block.BlockRedstoneEvent;

public class CraftEventFactory {
    /**
     * Fires no event and gives null in this stub, unlike CraftBukkit.
     */
    public static BlockRedstoneEvent callRedstoneChange(World world, BlockPosition position, int oldCurrent, int newCurrent) {
        return null;
    }
}
