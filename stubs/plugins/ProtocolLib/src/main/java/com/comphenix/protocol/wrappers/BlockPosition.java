// Stand-in for the ProtocolLib plug-in: the integer position of a block, as packets carry it.
package com.comphenix.protocol.wrappers;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class BlockPosition {
    private final int x;
    private final int y;
    private final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPosition(Vector vector) {
        this((int) Math.floor(vector.getX()), (int) Math.floor(vector.getY()), (int) Math.floor(vector.getZ()));
    }

    public Location toLocation(World world) {
        return new Location(world, x, y, z);
    }
}
