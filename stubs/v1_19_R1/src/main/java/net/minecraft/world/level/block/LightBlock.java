// Stand-in for net.minecraft 1.19.2: the invisible light block, with its light level.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.level.block.state.properties.BlockStateInteger;
import net.minecraft.world.level.material.Material;

public class LightBlock extends Block {
    /** The light level, 0 to 15. */
    public static final BlockStateInteger b = new BlockStateInteger("level", 0, 15, 15);

    public LightBlock(MinecraftKey key) {
        super(key, Material.a, new SoundEffectType("stone"), List.of(b));
    }
}
