package ia.nms.blocks.impl;

import ia.nms.blocks.BlockUtils;
import ia.nms.blocks.MaterialCategory;
import ia.nms.blocks.NmsBlockHandler;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.ITileEntity;
import net.minecraft.world.level.levelgen.HeightMap.Type;

import org.bukkit.Chunk;
import org.bukkit.HeightMap;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;

/**
 * Block queries bound to the v1_19_R1 CraftBukkit classes. Every method casts its Bukkit argument
 * to a Craft type, so a block, chunk or world from any other implementation throws
 * ClassCastException.
 */
public class v1_19_R1_2 implements NmsBlockHandler {
    private BlockUtils registry;

    public v1_19_R1_2(BlockUtils registry) {
        this.registry = registry;
    }

    @Override
    public Class getMaterialClass() {
        return net.minecraft.world.level.material.Material.class;
    }

    @Override
    public boolean isOfMaterial(Block block, MaterialCategory category) {
        Chunk chunk = block.getChunk();
        // The stored value is cast to the class getMaterialClass returns, and it is the receiver
        // of equals. init must have filled this category on the same BlockUtils held in the field.
        return ((net.minecraft.world.level.material.Material) registry.materialValues.get(category)).equals(((CraftChunk) chunk).getHandle().a_(new BlockPosition(block.getX(), block.getY(), block.getZ())).d());
    }

    @Override
    public boolean isRaining(Block block) {
        org.bukkit.World world = block.getWorld();
        return ((CraftWorld) world).getHandle().t(new BlockPosition(block.getX(), block.getY(), block.getZ()));
    }

    @Override
    public boolean isTileEntityMaterial(Material material) {
        // This checks only the block type mapped from the material and reads no world, unlike
        // hasTileEntity, which inspects the block placed at a position.
        return CraftMagicNumbers.getBlock(material) instanceof ITileEntity;
    }

    @Override
    public boolean hasTileEntity(Block block) {
        WorldServer nmsWorld = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition position = new BlockPosition(block.getX(), block.getY(), block.getZ());
        // The arithmetic shift floors toward negative infinity. x = -1 gives chunk -1 and x = 17
        // gives chunk 1, where division by 16 would put -1 in chunk 0.
        return ((nmsWorld.d(block.getX() >> 4,block.getZ() >> 4)).a_(position).b() instanceof ITileEntity);
    }

    @Override
    public boolean isReplaceable2(Block block) {
        CraftBlock craftBlock = ((CraftBlock) block);
        return craftBlock.getNMS().d().e();
    }

    @Override
    public boolean isLiquid2(Block block) {
        CraftBlock craftBlock = ((CraftBlock) block);
        return craftBlock.getNMS().d().a();
    }

    @Override
    public boolean isAirBelow(Block block) {
        CraftBlock craftBlock = ((CraftBlock) block.getRelative(BlockFace.DOWN));
        // This is an identity comparison against the same constant init stores for AIR. No other
        // instance matches.
        return craftBlock.getNMS().d() == net.minecraft.world.level.material.Material.a;
    }

    @Override
    public int getHighestBlockY2(Chunk chunk, int x, int z, HeightMap type) {
        CraftChunk craftChunk = ((CraftChunk) chunk);
        // x and z are passed through unchanged. No conversion from world coordinates happens here.
        return craftChunk.getHandle().a(toNmsHeightMap(type), x, z);
    }

    /**
     * Each Bukkit constant is paired with a field by name alone. The compiler checks only that the
     * field exists, so a wrong letter still compiles. Null throws NullPointerException, and an
     * unlisted constant throws EnumConstantNotPresentException.
     */
    public Type toNmsHeightMap(HeightMap heightmap) {
        switch (heightmap) {
            case MOTION_BLOCKING:
                return Type.e;
            case MOTION_BLOCKING_NO_LEAVES:
                return Type.f;
            case OCEAN_FLOOR:
                return Type.d;
            case OCEAN_FLOOR_WG:
                return Type.c;
            case WORLD_SURFACE:
                return Type.b;
            case WORLD_SURFACE_WG:
                return Type.a;
            default:
                throw new EnumConstantNotPresentException(Type.class, heightmap.name());
        }
    }

    /**
     * This writes into the parameter, not the field that isOfMaterial reads. Pass the same
     * BlockUtils given to the constructor, or the lookups see none of these entries. A category
     * left out here cannot be tested. A repeated put replaces the earlier value.
     */
    @Override
    public void init(BlockUtils registry) {
        // Each right-hand field must be the constant this server build uses for the category. A
        // wrong letter compiles and makes isOfMaterial answer for a different material.
        registry.materialValues.put(MaterialCategory.AIR, net.minecraft.world.level.material.Material.a);
        registry.materialValues.put(MaterialCategory.STRUCTURE_VOID, net.minecraft.world.level.material.Material.b);
        registry.materialValues.put(MaterialCategory.PORTAL, net.minecraft.world.level.material.Material.c);
        registry.materialValues.put(MaterialCategory.WOOL, net.minecraft.world.level.material.Material.d);
        registry.materialValues.put(MaterialCategory.PLANT, net.minecraft.world.level.material.Material.e);
        registry.materialValues.put(MaterialCategory.WATER_PLANT, net.minecraft.world.level.material.Material.f);
        registry.materialValues.put(MaterialCategory.REPLACEABLE_PLANT, net.minecraft.world.level.material.Material.g);
        registry.materialValues.put(MaterialCategory.REPLACEABLE_WATER_PLANT, net.minecraft.world.level.material.Material.i);
        registry.materialValues.put(MaterialCategory.WATER, net.minecraft.world.level.material.Material.j);
        registry.materialValues.put(MaterialCategory.BUBBLE_COLUMN, net.minecraft.world.level.material.Material.k);
        registry.materialValues.put(MaterialCategory.LAVA, net.minecraft.world.level.material.Material.l);
        registry.materialValues.put(MaterialCategory.PACKED_ICE, net.minecraft.world.level.material.Material.m);
        registry.materialValues.put(MaterialCategory.FIRE, net.minecraft.world.level.material.Material.n);
        registry.materialValues.put(MaterialCategory.ORIENTABLE, net.minecraft.world.level.material.Material.o);
        registry.materialValues.put(MaterialCategory.WEB, net.minecraft.world.level.material.Material.p);
        registry.materialValues.put(MaterialCategory.BUILDABLE_GLASS, net.minecraft.world.level.material.Material.r);
        registry.materialValues.put(MaterialCategory.CLAY, net.minecraft.world.level.material.Material.s);
        registry.materialValues.put(MaterialCategory.EARTH, net.minecraft.world.level.material.Material.t);
        registry.materialValues.put(MaterialCategory.GRASS, net.minecraft.world.level.material.Material.u);
        registry.materialValues.put(MaterialCategory.SNOW_LAYER, net.minecraft.world.level.material.Material.v);
        registry.materialValues.put(MaterialCategory.SAND, net.minecraft.world.level.material.Material.w);
        registry.materialValues.put(MaterialCategory.SPONGE, net.minecraft.world.level.material.Material.x);
        registry.materialValues.put(MaterialCategory.SHULKER_SHELL, net.minecraft.world.level.material.Material.y);
        registry.materialValues.put(MaterialCategory.WOOD, net.minecraft.world.level.material.Material.z);
        registry.materialValues.put(MaterialCategory.NETHER_WOOD, net.minecraft.world.level.material.Material.A);
        registry.materialValues.put(MaterialCategory.BAMBOO_SAPLING, net.minecraft.world.level.material.Material.B);
        registry.materialValues.put(MaterialCategory.BAMBOO, net.minecraft.world.level.material.Material.C);
        registry.materialValues.put(MaterialCategory.CLOTH, net.minecraft.world.level.material.Material.D);
        registry.materialValues.put(MaterialCategory.TNT, net.minecraft.world.level.material.Material.E);
        registry.materialValues.put(MaterialCategory.LEAVES, net.minecraft.world.level.material.Material.F);
        registry.materialValues.put(MaterialCategory.SHATTERABLE, net.minecraft.world.level.material.Material.G);
        registry.materialValues.put(MaterialCategory.ICE, net.minecraft.world.level.material.Material.H);
        registry.materialValues.put(MaterialCategory.CACTUS, net.minecraft.world.level.material.Material.I);
        registry.materialValues.put(MaterialCategory.STONE, net.minecraft.world.level.material.Material.J);
        registry.materialValues.put(MaterialCategory.ORE, net.minecraft.world.level.material.Material.K);
        registry.materialValues.put(MaterialCategory.SNOW_BLOCK, net.minecraft.world.level.material.Material.L);
        registry.materialValues.put(MaterialCategory.HEAVY, net.minecraft.world.level.material.Material.M);
        registry.materialValues.put(MaterialCategory.PISTON, net.minecraft.world.level.material.Material.O);
        registry.materialValues.put(MaterialCategory.DRAGON_EGG, net.minecraft.world.level.material.Material.R);
        registry.materialValues.put(MaterialCategory.CAKE, net.minecraft.world.level.material.Material.S);
    }

    @Override
    public int getItemId(Material material) {
        Integer id = (Integer) materialIds.get(material);
        // The stored id is a boxed int, so null only means not yet cached. Each material is looked
        // up once and then served from the cache.
        if (id == null) {
            id = Item.a(CraftMagicNumbers.getItem(material));
            materialIds.put(material, id);
        }
        return id;
    }

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. contains scans all 13 entries and returns false for null.
     */
    List grassLikeMaterials = Arrays.asList(new Material[]{Material.GRASS, Material.FERN, Material.DEAD_BUSH, Material.VINE, Material.GLOW_LICHEN, Material.SUNFLOWER, Material.LILAC, Material.ROSE_BUSH, Material.PEONY, Material.TALL_GRASS, Material.LARGE_FERN, Material.HANGING_ROOTS, Material.SEAGRASS});
    @Override
    public boolean isGrassLike(Material material){
        return grassLikeMaterials.contains(material);
    }
}
