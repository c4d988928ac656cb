// Stand-in for net.minecraft 1.17.1 (compile only): a fluid type.
package net.minecraft.world.level.material;

import net.minecraft.world.level.World;

public class FluidType {
    public int a(World world) {
        return 0;
    }
}
