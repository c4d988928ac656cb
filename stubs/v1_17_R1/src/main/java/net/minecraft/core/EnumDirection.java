// Stand-in for net.minecraft 1.17.1 (compile only): a direction (down, up, north, south, west, east).
package net.minecraft.core;

import net.minecraft.world.entity.Entity;

public enum EnumDirection {
    a, b, c, d, e, f;

    public static EnumDirection[] a(Entity entity) {
        return null;
    }

    public EnumDirection opposite() {
        return null;
    }

    public int getAdjacentX() {
        return 0;
    }

    public int getAdjacentY() {
        return 0;
    }

    public int getAdjacentZ() {
        return 0;
    }
}
