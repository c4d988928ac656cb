package ia.nms.chunk.impl;

import com.destroystokyo.paper.PaperWorldConfig;

import dev.lone.itemsadder.Main;

import ia.nms.chunk.ChunkOreScanner;
import config.ServerVersionCheck;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.ChunkSection;
import net.minecraft.world.level.levelgen.HeightMap;

import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_18_R2.CraftChunk;
import org.bukkit.craftbukkit.v1_18_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_18_R2.block.data.CraftBlockData;

/**
 * Same scanner as the other versions, using this server's member names. findOreBlocks and
 * findOreBlocksInRange return Bukkit Blocks, while findOreLocations and findOresAround return
 * Locations.
 */
public class v1_18_R2 implements ChunkOreScanner {

    static Predicate<IBlockData> caveAirPredicate;
    static Block caveAirBlock;

    static Predicate<IBlockData> airPredicate;
    static Block airBlock;

    static Predicate<IBlockData> voidAirPredicate;
    static Block voidAirBlock;

    static Predicate<IBlockData> noteBlockPredicate;
    static Block noteBlock;

    static {
        // This runs at class load and needs the Bukkit server to exist, because
        // Bukkit.createBlockData is called here. The air predicates compare the whole state, while
        // noteBlockPredicate compares only the block, so every note block state matches.
        IBlockData caveAirData = ((CraftBlockData) Bukkit.createBlockData(Material.CAVE_AIR)).getState();
        caveAirBlock = caveAirData.b();
        caveAirPredicate = data -> Objects.equals(data, caveAirData);

        IBlockData airData = ((CraftBlockData) Bukkit.createBlockData(Material.AIR)).getState();
        airBlock = airData.b();
        airPredicate = data -> Objects.equals(data, airData);

        IBlockData voidAirData = ((CraftBlockData) Bukkit.createBlockData(Material.VOID_AIR)).getState();
        voidAirBlock = voidAirData.b();
        voidAirPredicate = data -> Objects.equals(data, voidAirData);

        noteBlock = ((CraftBlockData) Bukkit.createBlockData(Material.NOTE_BLOCK)).getState().b();
        noteBlockPredicate = data -> noteBlock.equals(data.b());
    }

    private final static HashSet<Predicate<IBlockData>> targetPredicates;
    private final static HashSet<Block> targetBlocks;

    static {
        // Every lambda is a distinct object with identity hashing, so all six predicates stay in
        // the set. Their order is unspecified but irrelevant, since the first match stops the
        // search.
        targetPredicates = new HashSet<>();
        targetPredicates.addAll(Arrays.asList(
                matchingPredicate(Material.NOTE_BLOCK),
                matchingPredicate(Material.CHORUS_PLANT),
                matchingPredicate(Material.BROWN_MUSHROOM_BLOCK),
                matchingPredicate(Material.RED_MUSHROOM_BLOCK),
                matchingPredicate(Material.MUSHROOM_STEM),
                matchingPredicate(Material.TRIPWIRE)
        ));

        targetBlocks = new HashSet<>();
        targetBlocks.addAll(Arrays.asList(
                blockOf(Material.NOTE_BLOCK),
                blockOf(Material.CHORUS_PLANT),
                blockOf(Material.BROWN_MUSHROOM_BLOCK),
                blockOf(Material.RED_MUSHROOM_BLOCK),
                blockOf(Material.MUSHROOM_STEM),
                blockOf(Material.TRIPWIRE)
        ));
    }

    private static Predicate<IBlockData> matchingPredicate(Material material) {
        Block block = blockOf(material);
        return data -> block.equals(data.b());
    }

    private static Block blockOf(Material material) {
        return ((CraftBlockData) Bukkit.createBlockData(material)).getState().b();
    }

    @Override
    public boolean isAntiXrayEnabled(World bukkitWorld) {
        // The forceAntiXray flag returns true before any world setting is read.
        if (Main.forceAntiXray)
            return true;
        if (ServerVersionCheck.hasPaperApi) {
            WorldServer mcWorld = ((CraftWorld) bukkitWorld).getHandle();
            // If no field with this name is found, FieldUtils returns null, and the get below
            // throws NullPointerException, which is not caught.
            Field paperConfig = FieldUtils.getField(WorldServer.class, "paperConfig");
            try {
                PaperWorldConfig paperWorldConfig = (PaperWorldConfig) paperConfig.get(mcWorld);
                return paperWorldConfig.antiXray;
            } catch (IllegalAccessException e) {
                // An access failure is printed, and false is returned.
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public List findOreBlocks(Chunk bukkitChunk) {
        final World bukkitWorld = bukkitChunk.getWorld();
        net.minecraft.world.level.chunk.Chunk mcChunk = ((CraftChunk) bukkitChunk).getHandle();
        ChunkSection[] sections = mcChunk.d();

        // Block origin of the chunk: chunk X 5 gives 80, and chunk X -1 gives -16. Later, x & 15
        // gives the offset inside the section: -16 & 15 = 0, and -1 & 15 = 15.
        final int offX = bukkitChunk.getX() << 4;
        final int offZ = bukkitChunk.getZ() << 4;

        List blocksFound = new ArrayList<>();
        for (ChunkSection section : sections) {
            if (section == null || section.c())
                continue; // Skip empty sections

            final int sectionY = section.g();

            // Only scan sections containing any kind of air
            if (section.a(caveAirPredicate) || section.a(airPredicate) || section.a(voidAirPredicate)) {
                // Iterate over section blocks (16 * 16 * 16)
                for (int y = sectionY; y < sectionY + 16; y++) {
                    for (int x = offX; x < offX + 16; x++) {
                        for (int z = offZ; z < offZ + 16; z++) {
                            // This compares sectionY, not y, with the column height, so the whole
                            // 16-block run of a column in this section is kept or skipped
                            // together. The height is looked up once per block.
                            if (sectionY > mcChunk.a(HeightMap.Type.b, x, z))
                                continue;
                            Block block = section.a(x & 15, y & 15, z & 15).b();
                            // This is a reference check against the Block instances captured at
                            // class load. Each hit becomes a Bukkit Block.
                            if (block == caveAirBlock || block == airBlock || block == voidAirBlock) {
                                blocksFound.add(new Location(bukkitWorld, x, y, z).getBlock());
                            }
                        }
                    }
                }
            }
        }
        return blocksFound;
    }

    @Override
    public List findOreBlocksInRange(Chunk bukkitChunk, int min, int max) {
        final World bukkitWorld = bukkitChunk.getWorld();
        net.minecraft.world.level.chunk.Chunk mcChunk = ((CraftChunk) bukkitChunk).getHandle();
        ChunkSection[] sections = mcChunk.d();

        final int offX = bukkitChunk.getX() << 4;
        final int offZ = bukkitChunk.getZ() << 4;

        List blocksFound = new ArrayList<>();
        for (ChunkSection section : sections) {
            // Both bounds are inclusive. The section at 16 covers 16 to 31 and is skipped only if
            // 31 < min or 16 > max. With min > max, the result is always empty.
            if (section == null || section.c() || section.g() + 15 < min || section.g() > max)
                continue; // Skip empty or out-of-range sections

            // y runs from max(sectionY, min) through min(sectionY + 15, max). With min = 20 and
            // max = 40, the section at 16 gives 20 to 31, and the section at 32 gives 32 to 40.
            final int sectionY = section.g();

            // Only scan sections containing any kind of air
            if (section.a(caveAirPredicate) || section.a(airPredicate) || section.a(voidAirPredicate)) {
                // Iterate over section blocks (16 * 16 * 16)
                for (int y = Math.max(sectionY, min); y < sectionY + 16 && y <= max; y++) {
                    for (int x = offX; x < offX + 16; x++) {
                        for (int z = offZ; z < offZ + 16; z++) {
                            if (sectionY > mcChunk.a(HeightMap.Type.b, x, z))
                                continue;
                            Block block = section.a(x & 15, y & 15, z & 15).b();
                            if (block == caveAirBlock || block == airBlock || block == voidAirBlock) {
                                blocksFound.add(new Location(bukkitWorld, x, y, z).getBlock());
                            }
                        }
                    }
                }
            }
        }
        return blocksFound;
    }

    @Override
    public List findOreLocations(Chunk bukkitChunk) {
        final World bukkitWorld = bukkitChunk.getWorld();
        net.minecraft.world.level.chunk.Chunk mcChunk = ((CraftChunk) bukkitChunk).getHandle();
        ChunkSection[] sections = mcChunk.d();

        final int offX = bukkitChunk.getX() << 4;
        final int offZ = bukkitChunk.getZ() << 4;

        List blocksFound = new ArrayList<>();
        for (ChunkSection section : sections) {
            if (section == null || section.c())
                continue; // Skip empty sections

            // The loop order is x, z, then y, so the Locations of one section are grouped by
            // column, and sections appear in array order.
            final int sectionY = section.g();

            boolean hasTarget = false;
            for (Predicate<IBlockData> blockPredicate : targetPredicates) {
                if (section.a(blockPredicate)) {
                    hasTarget = true;
                    break;
                }
            }
            if (!hasTarget) // Skip if section doesn't have any target
                continue;

            // Iterate over section blocks (16 * 16 * 16)
            for (int x = offX; x < offX + 16; x++) {
                for (int z = offZ; z < offZ + 16; z++) {
                    for (int y = sectionY; y < sectionY + 16; y++) {
                        Block block = section.a(x & 15, y & 15, z & 15).b();
                        // targetBlocks holds the same six materials that targetPredicates tests,
                        // matched here by exact Block.
                        if (targetBlocks.contains(block)) {
                            blocksFound.add(new Location(bukkitWorld, x, y, z));
                        }
                    }
                }
            }
        }
        return blocksFound;
    }

    @Override
    public List findOresAround(Location bukkitLocation) {

        // Reads a single column at the location's x and z inside its own chunk: blockX = 21 gives
        // local 5. Only note blocks are returned, as Locations.
        final Chunk bukkitChunk = bukkitLocation.getChunk();
        final World bukkitWorld = bukkitChunk.getWorld();
        net.minecraft.world.level.chunk.Chunk mcChunk = ((CraftChunk) bukkitChunk).getHandle();
        ChunkSection[] sections = mcChunk.d();

        final int blockX = bukkitLocation.getBlockX();
        final int blockZ = bukkitLocation.getBlockZ();

        List blocksFound = new ArrayList<>();
        for (ChunkSection section : sections) {
            if (section == null || section.c())
                continue; // Skip empty sections

            final int sectionY = section.g();

            if (!section.a(noteBlockPredicate)) // Skip if section doesn't have any target
                continue;

            // Iterate over a line of the section blocks (16 * 1 * 1)
            for (int y = sectionY; y < sectionY + 16; y++) {
                Block block = section.a(blockX & 15, y & 15, blockZ & 15).b();
                if (block == noteBlock) {
                    blocksFound.add(new Location(bukkitWorld, blockX, y, blockZ));
                }
            }
        }
        return blocksFound;
    }
}
