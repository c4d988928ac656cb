package ia.nms.world.impl;

import ia.nms.blockbridge.BlockSetter;
import ia.nms.chunk.ChunkHandleV1_20R2;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_20_R2.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_20_R2.util.CraftMagicNumbers;

public class v1_20_R2 implements BlockSetter {
    private static final IBlockData airState = CraftMagicNumbers.getBlock(Material.AIR).n();
    // chorus plant with every side connected
    private static final IBlockData chorusState = CraftBlockData.newData(Material.CHORUS_PLANT, "[down=true,east=true,north=true,south=true,up=true,west=true]").getState();

    @Override
    public void applyBlock(Block block) {
        BlockPosition blockPos;
        Chunk chunk;
        blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        chunk = ChunkHandleV1_20R2.getHandle(block.getChunk());

        if (block.getType() == Material.CHORUS_PLANT)
            placeBlockState(blockPos, chunk, chorusState);
        else
            placeBlockState(blockPos, chunk, CraftMagicNumbers.getBlock(block.getType()).n());
    }

    @Override
    public boolean setBlockType(Block block, Material material) {
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        Chunk chunk = ChunkHandleV1_20R2.getHandle(block.getChunk());

        IBlockData blockState = CraftMagicNumbers.getBlock(material).n();
        return placeBlockState(blockPos, chunk, blockState);
    }

    @Override
    public boolean setBlockData(Block block, BlockData blockData) {
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        Chunk chunk = ChunkHandleV1_20R2.getHandle(block.getChunk());

        IBlockData blockState = ((CraftBlockData) blockData).getState();
        return placeBlockState(blockPos, chunk, blockState);
    }

    @Override
    public boolean clearBlock(Block block) {
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        Chunk chunk = ChunkHandleV1_20R2.getHandle(block.getChunk());

        return placeBlockState(blockPos, chunk, airState);
    }

    private boolean placeBlockState(BlockPosition blockPos, Chunk chunk, IBlockData blockState) {
        return chunk.setBlockState(blockPos, blockState, false, false) != null;
    }
}
