// Stand-in for net.minecraft 1.19.2 (ObserverBlock): the observer, with its powered property.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.level.block.state.properties.BlockStateBoolean;
import net.minecraft.world.level.material.Material;

public class BlockObserver extends Block {
    /** Powered. */
    public static final BlockStateBoolean b = new BlockStateBoolean("powered", false);

    public BlockObserver(MinecraftKey key) {
        super(key, Material.J, new SoundEffectType("stone"), List.of(b));
    }
}
