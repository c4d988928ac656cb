// Stand-in for net.minecraft 1.19.2 (LevelChunk): a loaded 16x16 column of a world: its sections of block
// states from y -64 to 319, its block entities and its biomes (one per 4x4x4 cell).
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.biome.BiomeBase;
import net.minecraft.world.level.block.ITileEntity;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;
import org.bukkit.craftbukkit.v1_19_R1.CraftChunk;

public class Chunk {
    public static final int MIN_Y = -64;
    public static final int HEIGHT = 384;

    private final WorldServer level;
    private final int x;
    private final int z;
    private final ChunkSection[] sections = new ChunkSection[HEIGHT / 16];
    private final Map<BlockPosition, TileEntity> blockEntities = new ConcurrentHashMap<>();
    @SuppressWarnings("unchecked")
    private final Holder<BiomeBase>[] biomes = new Holder[4 * 4 * (HEIGHT / 4)];
    private volatile boolean unsaved;
    /** the positions set since the chunk was generated: what a world save keeps */
    private final java.util.Set<BlockPosition> changed = ConcurrentHashMap.newKeySet();
    private CraftChunk bukkitChunk;

    public Chunk(WorldServer level, int x, int z, IBlockData[] layers, Holder<BiomeBase> biome) {
        this.level = level;
        this.x = x;
        this.z = z;
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new ChunkSection(MIN_Y + i * 16, layers[i * 16]);
            for (int y = 1; y < 16; y++) {
                if (layers[i * 16 + y] != layers[i * 16]) {
                    for (int by = 0; by < 16; by++) {
                        for (int bz = 0; bz < 16; bz++) {
                            for (int bx = 0; bx < 16; bx++) {
                                sections[i].a(bx, by, bz, layers[i * 16 + by]);
                            }
                        }
                    }
                    break;
                }
            }
        }
        Arrays.fill(biomes, biome);
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    /** The world. */
    public WorldServer D() {
        return level;
    }

    /** The sections, lowest first. */
    public ChunkSection[] d() {
        return sections;
    }

    /** The state at the position. */
    public IBlockData a_(BlockPosition pos) {
        int y = pos.v();
        if (y < MIN_Y || y >= MIN_Y + HEIGHT) {
            return net.minecraft.world.level.block.Blocks.byKey(new net.minecraft.resources.MinecraftKey("void_air")).m();
        }
        return sections[(y - MIN_Y) >> 4].a(pos.u() & 15, y & 15, pos.w() & 15);
    }

    /** Sets the state; returns the state it had, or null when nothing changed. */
    public IBlockData setBlockState(BlockPosition pos, IBlockData state, boolean moved, boolean doPlace) {
        int y = pos.v();
        if (y < MIN_Y || y >= MIN_Y + HEIGHT) {
            return null;
        }
        IBlockData old = sections[(y - MIN_Y) >> 4].a(pos.u() & 15, y & 15, pos.w() & 15, state);
        if (old == state) {
            return null;
        }
        BlockPosition at = pos.immutable();
        if (old.b() != state.b()) {
            blockEntities.remove(at);
        }
        if (state.b() instanceof ITileEntity entityBlock && !blockEntities.containsKey(at)) {
            TileEntity blockEntity = entityBlock.a(at, state);
            if (blockEntity != null) {
                blockEntities.put(at, blockEntity);
            }
        }
        changed.add(at);
        unsaved = true;
        return old;
    }

    /** The block entity at the position; made now for a block that has one. */
    public TileEntity a(BlockPosition pos, EnumTileEntityState creation) {
        BlockPosition at = pos.immutable();
        TileEntity blockEntity = blockEntities.get(at);
        if (blockEntity == null && creation == EnumTileEntityState.a) {
            IBlockData state = a_(at);
            if (state.b() instanceof ITileEntity entityBlock) {
                blockEntity = entityBlock.a(at, state);
                if (blockEntity != null) {
                    blockEntities.put(at, blockEntity);
                }
            }
        }
        return blockEntity;
    }

    /** Puts a block entity at its position. */
    public void a(TileEntity blockEntity) {
        blockEntities.put(blockEntity.getPosition(), blockEntity);
    }

    /** The y of the highest block the height map counts at the chunk-local or world x, z. */
    public int a(HeightMap.Type type, int x, int z) {
        for (int y = MIN_Y + HEIGHT - 1; y >= MIN_Y; y--) {
            if (type.counts(sections[(y - MIN_Y) >> 4].a(x & 15, y & 15, z & 15))) {
                return y;
            }
        }
        return MIN_Y - 1;
    }

    /** The biome of the cell at the quart (block / 4) x, y, z. */
    public Holder<BiomeBase> getBiome(int qx, int qy, int qz) {
        return biomes[biomeIndex(qx, qy, qz)];
    }

    /** Sets the biome of the cell at the quart (block / 4) x, y, z. */
    public void setBiome(int qx, int qy, int qz, Holder<BiomeBase> biome) {
        biomes[biomeIndex(qx, qy, qz)] = biome;
    }

    private static int biomeIndex(int qx, int qy, int qz) {
        int cellY = Math.max(0, Math.min(HEIGHT / 4 - 1, qy - MIN_Y / 4));
        return (cellY << 4) | ((qz & 3) << 2) | (qx & 3);
    }

    /** The positions set since the chunk was generated. */
    public java.util.Set<BlockPosition> getChanged() {
        return changed;
    }

    /** Marks the chunk changed (or not). */
    public void a(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public synchronized CraftChunk getBukkitChunk() {
        if (bukkitChunk == null) {
            bukkitChunk = new CraftChunk(this);
        }
        return bukkitChunk;
    }

    public enum EnumTileEntityState {
        a
    }
}
