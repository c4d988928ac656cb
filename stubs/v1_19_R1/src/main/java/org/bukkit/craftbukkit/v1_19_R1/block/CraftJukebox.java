// Stand-in for CraftBukkit 1.19.2's jukebox state: the block state of a jukebox (the stand-in plays no vanilla records: it holds none).
package org.bukkit.craftbukkit.v1_19_R1.block;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.Material;
import org.bukkit.block.Jukebox;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.inventory.ItemStack;

public class CraftJukebox extends CraftBlockState implements Jukebox {
    public CraftJukebox(CraftWorld world, BlockPosition position, IBlockData data) {
        super(world, position, data);
    }

    @Override
    public ItemStack getRecord() {
        return new ItemStack(Material.AIR);
    }
}
