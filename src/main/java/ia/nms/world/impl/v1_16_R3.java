package ia.nms.world.impl;

import ia.nms.blockbridge.BlockSetter;

import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.Chunk;
import net.minecraft.server.v1_16_R3.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_16_R3.CraftChunk;
import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftMagicNumbers;

public class v1_16_R3 implements BlockSetter {
    private static final IBlockData airState = CraftMagicNumbers.getBlock(Material.AIR).getBlockData();

    @Override
    public void applyBlock(Block block) {
        BlockPosition blockPos;
        Chunk chunk;
        blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        chunk = ((CraftChunk) block.getChunk()).getHandle();

        // chorus plants are placed with every side connected
        if (block.getType() == Material.CHORUS_PLANT)
            chunk.setType(blockPos, CraftBlockData.newData(block.getType(), "[down=true,east=true,north=true,south=true,up=true,west=true]").getState(), false, false);
        else
            chunk.setType(blockPos, CraftMagicNumbers.getBlock(block.getType()).getBlockData(), false, false);
    }

    @Override
    public boolean setBlockType(Block block, Material material) {
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();

        IBlockData blockState = CraftMagicNumbers.getBlock(material).getBlockData();
        return chunk.setType(blockPos, blockState, false, false) != null;
    }

    @Override
    public boolean setBlockData(Block block, BlockData blockData) {
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();

        IBlockData blockState = ((CraftBlockData) blockData).getState();
        return chunk.setType(blockPos, blockState, false, false) != null;
    }

    @Override
    public boolean clearBlock(Block block) {
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        Chunk chunk = ((CraftChunk) block.getChunk()).getHandle();

        return chunk.setType(blockPos, airState, false, false) != null;
    }
}
