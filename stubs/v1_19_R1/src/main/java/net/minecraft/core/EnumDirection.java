// Stand-in for net.minecraft 1.19.2 (Direction): the six sides of a block; its name is the Bukkit face's.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.world.entity.Entity;

public enum EnumDirection {
    a("down", 0, -1, 0),
    b("up", 0, 1, 0),
    c("north", 0, 0, -1),
    d("south", 0, 0, 1),
    e("west", -1, 0, 0),
    f("east", 1, 0, 0);

    private final String name;
    final int stepX;
    final int stepY;
    final int stepZ;

    EnumDirection(String name, int stepX, int stepY, int stepZ) {
        this.name = name;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** The opposite side. */
    public EnumDirection g() {
        for (EnumDirection direction : values()) {
            if (direction.stepX == -stepX && direction.stepY == -stepY && direction.stepZ == -stepZ) {
                return direction;
            }
        }
        return this;
    }

    /** The six sides, the one the entity looks at most first. */
    public static EnumDirection[] a(Entity entity) {
        double pitch = Math.toRadians(entity.ds());
        double yaw = Math.toRadians(entity.dq());
        double lookX = -Math.sin(yaw) * Math.cos(pitch);
        double lookY = -Math.sin(pitch);
        double lookZ = Math.cos(yaw) * Math.cos(pitch);
        EnumDirection[] sorted = values().clone();
        Arrays.sort(sorted, Comparator.comparingDouble(d -> -(d.stepX * lookX + d.stepY * lookY + d.stepZ * lookZ)));
        return sorted;
    }

    @Override
    public String toString() {
        return name;
    }
}
