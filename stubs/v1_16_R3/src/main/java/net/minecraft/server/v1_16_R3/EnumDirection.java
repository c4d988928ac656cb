// Stand-in for net.minecraft 1.16.5 (compile only): a direction.
package net.minecraft.server.v1_16_R3;

public enum EnumDirection {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST;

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
