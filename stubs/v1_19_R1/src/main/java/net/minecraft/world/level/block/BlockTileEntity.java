// Stand-in for net.minecraft 1.19.2 (BaseEntityBlock): a block with a block entity (spawner, sign, chest ...).
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntityMobSpawner;
import net.minecraft.world.level.block.entity.TileEntitySign;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Material;

public class BlockTileEntity extends Block implements ITileEntity {
    public BlockTileEntity(MinecraftKey key, Material material, SoundEffectType soundType, List<IBlockState<?>> properties) {
        super(key, material, soundType, properties);
    }

    @Override
    public TileEntity a(BlockPosition pos, IBlockData state) {
        String path = getKey().a();
        if (path.equals("spawner")) {
            return new TileEntityMobSpawner(pos, state);
        }
        if (path.endsWith("_sign")) {
            return new TileEntitySign(pos, state);
        }
        return new TileEntity(pos, state);
    }
}
