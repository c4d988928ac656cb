// Stand-in for net.minecraft 1.19.2 (LiquidBlock): a water or lava block.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.EnumDirection;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.level.material.Material;

public class BlockFluids extends Block {
    /** The sides a fluid can flow to. */
    public static final List<EnumDirection> d = List.of(EnumDirection.a, EnumDirection.d, EnumDirection.c, EnumDirection.f, EnumDirection.e);

    public BlockFluids(MinecraftKey key, Material material) {
        super(key, material, new SoundEffectType("water"), List.of());
    }
}
