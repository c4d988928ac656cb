package ia.nms.world.impl;

import ia.nms.blockbridge.BlockSetter;

import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.Chunk;
import net.minecraft.server.v1_15_R1.IBlockData;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_15_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_15_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_15_R1.util.CraftMagicNumbers;

public class v1_15_R1 implements BlockSetter {
    private static final IBlockData airState = CraftMagicNumbers.getBlock(Material.AIR).getBlockData();

    @Override
    public void applyBlock(Block block) {
        BlockPosition blockPos;
        Chunk chunk;
        blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        chunk = ((CraftChunk) block.getChunk()).getHandle();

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
