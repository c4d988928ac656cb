package ia.nms.blocks.impl;

import ia.nms.blocks.BlockUtils;
import ia.nms.blocks.MaterialCategory;
import ia.nms.blocks.NmsBlockHandler;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_15_R1.BlockPosition;
import net.minecraft.server.v1_15_R1.ITileEntity;
import net.minecraft.server.v1_15_R1.Item;
import net.minecraft.server.v1_15_R1.World;

import org.bukkit.Chunk;
import org.bukkit.HeightMap;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_15_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_15_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_15_R1.util.CraftMagicNumbers;

public class v1_15_R1 implements NmsBlockHandler {

    private BlockUtils handler;

    public v1_15_R1(BlockUtils handler) {
        this.handler = handler;
    }

    @Override
    public Class getMaterialClass() {
        return net.minecraft.server.v1_15_R1.Material.class;
    }

    @Override
    public boolean isOfMaterial(Block block, MaterialCategory category) {
        return ((net.minecraft.server.v1_15_R1.Material) handler.materialValues.get(category))
                .equals(((CraftChunk)block.getChunk()).getHandle().getType(new BlockPosition(block.getX(), block.getY(), block.getZ())).getMaterial());
    }

    @Override
    public boolean isRaining(Block block) {
        return ((World)((CraftWorld)block.getWorld()).getHandle()).isRainingAt(new BlockPosition(block.getX(), block.getY(), block.getZ()));
    }

    @Override
    public boolean isTileEntityMaterial(Material material) {
        return CraftMagicNumbers.getBlock(material) instanceof ITileEntity;
    }

    @Override
    public boolean hasTileEntity(Block block) {
        World nmsWorld = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition blockPos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        return nmsWorld.getChunkAt(block.getX() >> 4, block.getZ() >> 4).getType(blockPos).getBlock() instanceof ITileEntity;
    }

    @Override
    public boolean isReplaceable2(Block block) {
        return ((org.bukkit.craftbukkit.v1_15_R1.block.CraftBlock) block).getNMS().getMaterial().isReplaceable();
    }

    @Override
    public boolean isLiquid2(Block block) {
        return ((org.bukkit.craftbukkit.v1_15_R1.block.CraftBlock) block).getNMS().getMaterial().isLiquid();
    }

    @Override
    public boolean isAirBelow(Block block) {
        return ((CraftBlock)block.getRelative(BlockFace.DOWN)).getNMS().getMaterial()
                == net.minecraft.server.v1_15_R1.Material.AIR;
    }

    @Override
    public int getHighestBlockY2(Chunk chunk, int x, int z, HeightMap heightMap) {
        return ((CraftChunk)chunk).getHandle().getHighestBlockY(toNmsHeightMap(heightMap), x, z);
    }

    @Override
    public void init(BlockUtils handler) {}

    public net.minecraft.server.v1_15_R1.HeightMap.Type toNmsHeightMap(HeightMap heightMap) {
        switch(heightMap) {
            case MOTION_BLOCKING:
                return net.minecraft.server.v1_15_R1.HeightMap.Type.MOTION_BLOCKING;
            case MOTION_BLOCKING_NO_LEAVES:
                return net.minecraft.server.v1_15_R1.HeightMap.Type.MOTION_BLOCKING_NO_LEAVES;
            case OCEAN_FLOOR:
                return net.minecraft.server.v1_15_R1.HeightMap.Type.OCEAN_FLOOR;
            case OCEAN_FLOOR_WG:
                return net.minecraft.server.v1_15_R1.HeightMap.Type.OCEAN_FLOOR_WG;
            case WORLD_SURFACE:
                return net.minecraft.server.v1_15_R1.HeightMap.Type.WORLD_SURFACE;
            case WORLD_SURFACE_WG:
                return net.minecraft.server.v1_15_R1.HeightMap.Type.WORLD_SURFACE_WG;
            default:
                throw new EnumConstantNotPresentException(net.minecraft.server.v1_15_R1.HeightMap.Type.class, heightMap.name());
        }
    }

    @Override
    public int getItemId(Material material) {
        Integer id = (Integer) materialIds.get(material);

        if (id == null) {
            id = Item.getId(CraftMagicNumbers.getItem(material));
            materialIds.put(material, id);
        }

        return id;
    }

    List grassLikeMaterials = Arrays.asList(Material.GRASS,
            Material.FERN,
            Material.DEAD_BUSH,
            Material.VINE,
            Material.SUNFLOWER,
            Material.LILAC,
            Material.ROSE_BUSH,
            Material.PEONY,
            Material.TALL_GRASS,
            Material.LARGE_FERN,
            Material.SEAGRASS);

    @Override
    public boolean isGrassLike(Material material) {
        return grassLikeMaterials.contains(material);
    }

}
