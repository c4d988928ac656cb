// Stand-in for net.minecraft 1.18.2 (compile only): a fluid block.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.EnumDirection;

public class BlockFluids extends Block {
    public static List<EnumDirection> d;
}
