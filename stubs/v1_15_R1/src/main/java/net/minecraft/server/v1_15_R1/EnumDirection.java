// Stand-in for net.minecraft 1.15.2 (compile only): a direction.
package net.minecraft.server.v1_15_R1;

public enum EnumDirection {
    /**
     * No constants here, unlike Minecraft's six directions.
     */
    ;

    public static EnumDirection[] a(Entity entity) {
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
