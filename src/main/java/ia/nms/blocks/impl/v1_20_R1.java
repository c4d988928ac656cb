package ia.nms.blocks.impl;

import ia.nms.blocks.BlockUtils;
import ia.nms.blocks.MaterialCategory;
import ia.nms.blocks.NmsBlockHandler;
import ia.nms.blocks.NoteData;
import ia.nms.chunk.ChunkHandleV1_20R1;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.Particles;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.level.WorldServer;
import net.minecraft.sounds.SoundCategory;
import net.minecraft.sounds.SoundEffect;
import net.minecraft.world.entity.player.EntityHuman;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.BlockNote;
import net.minecraft.world.level.block.ITileEntity;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.entity.TileEntitySkull;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertyInstrument;
import net.minecraft.world.level.levelgen.HeightMap.Type;
import net.minecraft.world.level.material.MaterialMapColor;

import org.bukkit.Chunk;
import org.bukkit.HeightMap;
import org.bukkit.Instrument;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_20_R1.util.CraftMagicNumbers;
import org.jetbrains.annotations.Nullable;

public class v1_20_R1 implements NmsBlockHandler {

    private BlockUtils registry;

    public v1_20_R1(BlockUtils registry) {
        this.registry = registry;
    }

    @Override
    @Deprecated
    public Class getMaterialClass() {
        return MaterialMapColor.class;

    }

    @Override
    @Deprecated
    public boolean isOfMaterial(Block block, MaterialCategory category) {
        throw new RuntimeException("Not supported on 1.20");
    }

    @Override
    public boolean isRaining(Block block) {
        return ((CraftWorld) block.getWorld()).getHandle().q(new BlockPosition(block.getX(), block.getY(), block.getZ()));
    }

    @Override
    public boolean isTileEntityMaterial(Material mat) {
        return CraftMagicNumbers.getBlock(mat) instanceof ITileEntity;
    }

    @Override
    public boolean hasTileEntity(Block block) {
        WorldServer s = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());
        return s.d(block.getX() >> 4, block.getZ() >> 4).a_(pos).b() instanceof ITileEntity;
    }

    @Override
    public boolean isReplaceable2(Block block) {
        return ((CraftBlock) block).getNMS().r();
    }

    @Override
    public boolean isLiquid2(Block block) {
        return ((CraftBlock) block).getNMS().k();
    }

    @Override
    public boolean isAirBelow(Block block) {
        return ((CraftBlock) block.getRelative(BlockFace.DOWN)).getNMS().i();
    }

    @Override
    public int getHighestBlockY2(Chunk chunk, int x, int z, HeightMap heightMap) {
        return ChunkHandleV1_20R1.getHandle3(chunk).a(toNmsHeightType(heightMap), x, z);
    }

    public Type toNmsHeightType(HeightMap heightMap) {
        switch (heightMap) {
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
        }
        throw new EnumConstantNotPresentException(Type.class, heightMap.name());
    }

    @Override
    public void init(BlockUtils registry) {

    }

    @Override
    public int getItemId(Material mat) {
        Integer id = (Integer) materialIds.get(mat);
        if (id == null) {
            id = Item.a(CraftMagicNumbers.getItem(mat));
            materialIds.put(mat, id);
        }
        return id;
    }

    @Override
    public Instrument getNoteInstrument(Block block) {
        return BlockUtils.getInstrument((byte) ((CraftBlock) block).getNMS().A().ordinal());
    }

    @Override
    @Nullable
    public NoteData playNote(Block block) {
        return getNoteFromState(((CraftBlock) block).getNMS(), ((CraftWorld) block.getWorld()).getHandle(), new BlockPosition(block.getX(), block.getY(), block.getZ()));
    }

    @Override
    @Nullable
    public NoteData playNoteByOrdinal(Block block, byte instrument) {
        return playNote(instrument, ((CraftBlock) block).getNMS(), ((CraftWorld) block.getWorld()).getHandle(), new BlockPosition(block.getX(), block.getY(), block.getZ()));
    }

    @Override
    public NoteData getInstrumentInfo(Block block) {
        IBlockData d = ((CraftBlock) block).getNMS();
        WorldServer s = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());

        return createNote((byte) s.a_(pos.d()).A().ordinal(), d, s, pos);
    }

    @Override
    public Instrument getInstrumentBelow(Block block) {
        IBlockData d = ((CraftBlock) block).getNMS();
        WorldServer s = ((CraftWorld) block.getWorld()).getHandle();
        BlockPosition pos = new BlockPosition(block.getX(), block.getY(), block.getZ());

        NoteData data = createNote((byte) s.a_(pos.d()).A().ordinal(), d, s, pos);
        if(data == null){
            return Instrument.PIANO;
        }
        return data.instrument;
    }

    List plantMaterials = Arrays.asList(Material.GRASS, Material.FERN, Material.DEAD_BUSH, Material.VINE, Material.GLOW_LICHEN, Material.SUNFLOWER, Material.LILAC, Material.ROSE_BUSH, Material.PEONY, Material.TALL_GRASS, Material.LARGE_FERN, Material.HANGING_ROOTS, Material.PITCHER_PLANT, Material.SEAGRASS);

    @Override
    public boolean isGrassLike(Material m) {
        return plantMaterials.contains(m);
    }

    @Nullable
    public NoteData getNoteFromState(IBlockData state, WorldServer world, BlockPosition pos) {
        BlockPropertyInstrument type = world.a_(pos.d()).A();
        return playNote((byte) type.ordinal(), state, world, pos);
    }

    public NoteData playNote(byte instrumentId, IBlockData state, WorldServer world, BlockPosition pos) {
        NoteData data = createNote(instrumentId, state, world, pos);
        if (data == null) {
            return null;
        }
        if (data.enabled) {
            world.a(Particles.V, pos.u() + 0.5D, pos.v() + 1.2D, pos.w() + 0.5D, 1, 0.0D, 0.0D, 0.0D, (data.note) / 24.0D);
        }
        world.a((EntityHuman) null, pos.u() + 0.5D, pos.v() + 0.5D, pos.w() + 0.5D, (Holder) data.value, SoundCategory.c, 3.0F, data.volume, world.z.g());
        return data;
    }

    public NoteData createNote(byte instrumentId, IBlockData state, World world, BlockPosition pos) {
        NoteData data = new NoteData();
        Holder soundEffect;

        // the block above the note block may decide the sound instead of the given instrument
        BlockPropertyInstrument type = world.a_(pos.c()).A();
        BlockPropertyInstrument type2 = BlockPropertyInstrument.values()[instrumentId];
        int note = (Integer) state.c(BlockNote.c);
        float f = type2.b() ? BlockNote.b(note) : 1.0F;
        data.note = (byte) note;
        data.volume = f;
        if (type.e()) {
            if (type.d()) {
                MinecraftKey minecraftkey = getSkullSoundKey(world, pos);
                if (minecraftkey == null) {
                    return null;
                }

                soundEffect = Holder.a(SoundEffect.a(minecraftkey));
                data.label = minecraftkey.toString();
            } else {
                soundEffect = type.a();
            }
            data.instrument = BlockUtils.getInstrument((byte) type.ordinal());
        } else {
            soundEffect = type2.a();
            data.instrument = BlockUtils.getInstrument((byte) type2.ordinal());
            data.enabled = true;
        }
        data.value = soundEffect;
        return data;
    }

    @Nullable
    private static MinecraftKey getSkullSoundKey(World world, BlockPosition pos) {
        TileEntity tileentity = world.c_(pos.c());

        return tileentity instanceof TileEntitySkull ? ((TileEntitySkull) tileentity).f() : null;
    }
}
