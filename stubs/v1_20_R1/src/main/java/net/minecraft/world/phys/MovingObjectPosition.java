// Stand-in for net.minecraft 1.20.1 (compile only): the result of a ray trace.
package net.minecraft.world.phys;

public class MovingObjectPosition {
    /**
     * One constant here, while the game's enum has three.
     */
    public enum EnumMovingObjectType {
        a
    }
}
