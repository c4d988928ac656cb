// Stand-in for the server API (Bukkit): an axis-aligned box (min and max corners).
package org.bukkit.util;

import org.bukkit.block.Block;

public class BoundingBox implements Cloneable {
    private double minX;
    private double minY;
    private double minZ;
    private double maxX;
    private double maxY;
    private double maxZ;

    public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    // The full cube of a block.
    public static BoundingBox of(Block block) {
        return new BoundingBox(block.getX(), block.getY(), block.getZ(), block.getX() + 1, block.getY() + 1, block.getZ() + 1);
    }

    // Grows (or, with a negative amount, shrinks) every side; a side never shrinks past the centre.
    public BoundingBox expand(double amount) {
        double cx = (minX + maxX) / 2;
        double cy = (minY + maxY) / 2;
        double cz = (minZ + maxZ) / 2;
        minX = Math.min(minX - amount, cx);
        minY = Math.min(minY - amount, cy);
        minZ = Math.min(minZ - amount, cz);
        maxX = Math.max(maxX + amount, cx);
        maxY = Math.max(maxY + amount, cy);
        maxZ = Math.max(maxZ + amount, cz);
        return this;
    }

    public boolean overlaps(BoundingBox o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public boolean contains(BoundingBox o) {
        return minX <= o.minX && maxX >= o.maxX && minY <= o.minY && maxY >= o.maxY && minZ <= o.minZ && maxZ >= o.maxZ;
    }

    @Override
    public BoundingBox clone() {
        try {
            return (BoundingBox) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }
}
