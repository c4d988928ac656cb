// Stand-in for the server API (Bukkit): a vector of block coordinates.
package org.bukkit.util;

public class BlockVector extends Vector {
    public BlockVector(double x, double y, double z) {
        super(x, y, z);
    }
}
