// Stand-in for net.minecraft 1.19.2 (ClipContext): a ray from one point to another and what it stops at.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.Vec3D;

public class RayTrace {
    private final Vec3D from;
    private final Vec3D to;
    private final BlockCollisionOption block;
    private final FluidCollisionOption fluid;

    public RayTrace(Vec3D from, Vec3D to, BlockCollisionOption block, FluidCollisionOption fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    Vec3D from() {
        return from;
    }

    Vec3D to() {
        return to;
    }

    /** Whether the ray stops at a block in this state. */
    boolean hits(IBlockData state) {
        Material material = state.d();
        if (material.a()) {
            return fluid == FluidCollisionOption.c;
        }
        return block == BlockCollisionOption.a ? material.isSolid() : !state.h() && material != Material.a;
    }

    public enum BlockCollisionOption {
        /** The blocks' collision shapes: solid blocks. */
        a,
        /** The blocks' outlines: any block but air. */
        b
    }

    public enum FluidCollisionOption {
        /** Any fluid stops the ray. */
        c
    }
}
