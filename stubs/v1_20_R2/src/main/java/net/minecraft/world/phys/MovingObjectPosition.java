// Stand-in for net.minecraft 1.20.2 (compile only): the result of a ray trace.
package net.minecraft.world.phys;

public class MovingObjectPosition {
    public enum EnumMovingObjectType {
        a
    }
}
