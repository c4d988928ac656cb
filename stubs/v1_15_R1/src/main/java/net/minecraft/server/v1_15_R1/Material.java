// Stand-in for net.minecraft 1.15.2 (compile only): a block material.
package net.minecraft.server.v1_15_R1;

public class Material {
    public static Material AIR;
    public static Material PLANT;
    public static Material REPLACEABLE_PLANT;
    public static Material REPLACEABLE_WATER_PLANT;
    public static Material WATER;
    public static Material LAVA;
    public static Material WOOD;
    public static Material LEAVES;

    /**
     * Always false, even for WATER and LAVA.
     */
    public boolean isLiquid() {
        return false;
    }

    public boolean isReplaceable() {
        return false;
    }
}
