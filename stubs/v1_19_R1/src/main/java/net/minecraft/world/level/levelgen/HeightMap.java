// Stand-in for net.minecraft 1.19.2 (Heightmap): the kinds of height map of a chunk.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.material.Material;

public class HeightMap {
    public enum Type {
        /** World surface (generation). */
        a,
        /** World surface: any block but air. */
        b,
        /** Ocean floor (generation). */
        c,
        /** Ocean floor: solid blocks. */
        d,
        /** Motion blocking: solid blocks and fluids. */
        e,
        /** Motion blocking but leaves. */
        f;

        /** Whether the height map counts a block in this state. */
        public boolean counts(IBlockData state) {
            Material material = state.d();
            return switch (this) {
                case a, b -> !state.h();
                case c, d -> material.isSolid();
                case e -> material.isSolid() || material.a();
                case f -> (material.isSolid() || material.a()) && material != Material.F;
            };
        }
    }
}
