// Stand-in for CraftBukkit 1.19.2's sign state: the block state of a sign block (its text is in its tile entity's NBT).
package org.bukkit.craftbukkit.v1_19_R1.block;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.block.Sign;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;

public class CraftSign extends CraftBlockState implements Sign {
    public CraftSign(CraftWorld world, BlockPosition position, IBlockData data) {
        super(world, position, data);
    }
}
