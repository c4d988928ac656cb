// Stand-in for net.minecraft 1.20.2 (compile only): the block tags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class TagsBlock {
    public static TagKey<Block> t;
    public static TagKey<Block> O;
}
