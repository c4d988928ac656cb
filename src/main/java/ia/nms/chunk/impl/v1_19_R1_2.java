package ia.nms.chunk.impl;

import dev.lone.itemsadder.Main;

import ia.util.Messages;
import ia.nms.chunk.ChunkOreScanner;
import config.ServerVersionCheck;

import io.papermc.paper.configuration.WorldConfiguration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.ChunkSection;
import net.minecraft.world.level.levelgen.HeightMap;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_19_R1.CraftChunk;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.block.data.CraftBlockData;

/**
 * Finds air positions and a fixed set of block types in loaded chunks through server internals. It
 * also reports whether anti-xray applies to a world. Results are raw lists holding Block or
 * Location objects, depending on the method.
 */
public class v1_19_R1_2 implements ChunkOreScanner {

    static Predicate<IBlockData> caveAirPredicate;
    static Block caveAirBlock;
    static Predicate<IBlockData> airPredicate;
    static Block airBlock;
    static Predicate<IBlockData> voidAirPredicate;
    static Block voidAirBlock;
    static Predicate<IBlockData> notePredicate;
    static Block noteBlock;

    private static final HashSet<Predicate<IBlockData>> xrayPredicates;
    private static final HashSet<Block> xrayBlocks;

    // ServerLevel#paperConfig(), looked up only when the Paper API is present
    static Method paperConfigMethod;

    static {
        // This lookup runs once. If it fails, the field stays null and isAntiXrayEnabled reports
        // false for every world.
        if (ServerVersionCheck.hasPaperApi) {
            try {
                paperConfigMethod = WorldServer.class.getMethod("paperConfig");
            } catch (NoSuchMethodException e) {
                Messages.logError("Failed to get ServerLevel#paperConfig() method.");
                e.printStackTrace();
            }
        }

        // This runs at class load and calls Bukkit.createBlockData, so the server must already be
        // running. The three air predicates match only a state equal to the default state created
        // here.
        IBlockData caveAirData = ((CraftBlockData) Bukkit.createBlockData(Material.CAVE_AIR)).getState();
        caveAirBlock = caveAirData.b();
        caveAirPredicate = caveAirData::equals;

        IBlockData airData = ((CraftBlockData) Bukkit.createBlockData(Material.AIR)).getState();
        airBlock = airData.b();
        airPredicate = airData::equals;

        IBlockData voidAirData = ((CraftBlockData) Bukkit.createBlockData(Material.VOID_AIR)).getState();
        voidAirBlock = voidAirData.b();
        voidAirPredicate = voidAirData::equals;

        // Unlike the air predicates, this compares the b() result, so a note block in any state
        // matches.
        noteBlock = ((CraftBlockData) Bukkit.createBlockData(Material.NOTE_BLOCK)).getState().b();
        notePredicate = (blockData -> noteBlock.equals(blockData.b()));

        // Keep this list in step with xrayBlocks below. These predicates only decide whether a
        // section is scanned; xrayBlocks decides which positions are kept.
        xrayPredicates = new HashSet<>();
        xrayPredicates.addAll(Arrays.asList(
                predicateFor(Material.NOTE_BLOCK),
                predicateFor(Material.CHORUS_PLANT),
                predicateFor(Material.BROWN_MUSHROOM_BLOCK),
                predicateFor(Material.RED_MUSHROOM_BLOCK),
                predicateFor(Material.MUSHROOM_STEM),
                predicateFor(Material.TRIPWIRE)
                ));

        xrayBlocks = new HashSet<>();
        xrayBlocks.addAll(Arrays.asList(
                blockFor(Material.NOTE_BLOCK),
                blockFor(Material.CHORUS_PLANT),
                blockFor(Material.BROWN_MUSHROOM_BLOCK),
                blockFor(Material.RED_MUSHROOM_BLOCK),
                blockFor(Material.MUSHROOM_STEM),
                blockFor(Material.TRIPWIRE)
        ));
    }

    /**
     * The block is resolved once and captured, so the predicate does no lookup per call.
     */
    private static Predicate<IBlockData> predicateFor(Material material) {
        Block block = blockFor(material);
        return blockData -> block.equals(blockData.b());
    }

    private static Block blockFor(Material material) {
        return ((CraftBlockData) Bukkit.createBlockData(material)).getState().b();
    }

    @Override
    public boolean isAntiXrayEnabled(World world) {
        // The forced flag wins even on servers without the Paper API.
        if (Main.forceAntiXray) return true;

        if (ServerVersionCheck.hasPaperApi) {
            if (paperConfigMethod == null) {
                return false;
            }
            WorldServer ws = ((CraftWorld) world).getHandle();
            try {
                // Any reflection or cast failure is printed and treated as disabled instead of
                // propagating.
                return ((WorldConfiguration) paperConfigMethod.invoke(ws)).anticheat.antiXray.enabled;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns a Bukkit Block for every air, cave air or void air position, over every section of
     * the chunk.
     */
    @Override
    public List findOreBlocks(Chunk chunk) {
        World world = chunk.getWorld();
        net.minecraft.world.level.chunk.Chunk c = ((CraftChunk) chunk).getHandle();
        ChunkSection[] sections = c.d();
        // This gives the world coordinate of the chunk's first block. For example, chunk -2 gives
        // -32 and chunk 3 gives 48.
        int chunkX = chunk.getX() << 4;
        int chunkZ = chunk.getZ() << 4;
        List blocks = new ArrayList<>();
        for (ChunkSection section : sections) {
            if (section == null || section.c()) continue;

            int sectionYPos = section.g();

            // Sections that match none of the three air predicates are skipped without reading any
            // position.
            if (section.a(caveAirPredicate) || section.a(airPredicate) || section.a(voidAirPredicate)) {
                for (int y = sectionYPos; y < sectionYPos + 16; y++) {
                    for (int x = chunkX; x < chunkX + 16; x++) {
                        for (int z = chunkZ; z < chunkZ + 16; z++) {
                            // This tests the section start, not y, against c.a for the column. So
                            // each column's 16-block run in this section is kept or skipped as a
                            // whole.
                            if (sectionYPos > c.a(HeightMap.Type.b, x, z)){
                                continue;
                            }

                            // Masking gives a local index 0..15 even for negative coordinates. For
                            // example, x = -17 gives 15 and y = -64 gives 0.
                            Block block = section.a(x & 15, y & 15, z & 15).b();
                            if (block == caveAirBlock || block == airBlock || block == voidAirBlock) {
                                blocks.add(new Location(world, x, y, z).getBlock());
                            }
                        }
                    }
                }
            }
        }
        return blocks;
    }

    /**
     * Same search as findOreBlocks, limited to minY..maxY, both inclusive.
     */
    @Override
    public List findOreBlocksInRange(Chunk chunk, int minY, int maxY) {
        World world = chunk.getWorld();
        net.minecraft.world.level.chunk.Chunk c = ((CraftChunk) chunk).getHandle();
        ChunkSection[] sections = c.d();
        int chunkX = chunk.getX() << 4;
        int chunkZ = chunk.getZ() << 4;
        List blocks = new ArrayList<>();
        for (ChunkSection section : sections) {
            if (section == null || section.c()) continue;

            // The section is treated as covering g() through g()+15. A section starting at 32 is
            // skipped when maxY is 31 or minY is 48.
            if ((section.g() + 15) < minY || section.g() > maxY) continue;

            int sectionYPos = section.g();

            if (section.a(caveAirPredicate) || section.a(airPredicate) || section.a(voidAirPredicate)) {
                // The loop is clamped to the overlap with the range. A section at 16 with minY -10
                // and maxY 20 scans y 16 through 20. If minY exceeds maxY, nothing is scanned.
                for (int y = Math.max(sectionYPos, minY); y < Math.min(sectionYPos + 16, maxY + 1); y++) {
                    for (int x = chunkX; x < chunkX + 16; x++) {
                        for (int z = chunkZ; z < chunkZ + 16; z++) {
                            if (sectionYPos > c.a(HeightMap.Type.b, x, z)){
                                continue;
                            }

                            Block block = section.a(x & 15, y & 15, z & 15).b();
                            if (block == caveAirBlock || block == airBlock || block == voidAirBlock) {
                                blocks.add(new Location(world, x, y, z).getBlock());
                            }
                        }
                    }
                }
            }
        }
        return blocks;
    }

    /**
     * Returns a Location, not a Block, for each position whose block is in xrayBlocks. It iterates
     * x, z, then y, so list order differs from the air scans.
     */
    @Override
    public List findOreLocations(Chunk chunk) {
        World world = chunk.getWorld();
        net.minecraft.world.level.chunk.Chunk c = ((CraftChunk) chunk).getHandle();
        ChunkSection[] sections = c.d();
        int chunkX = chunk.getX() << 4;
        int chunkZ = chunk.getZ() << 4;
        List locations = new ArrayList<>();
        for (ChunkSection section : sections) {
            if (section == null || section.c()) continue;

            int sectionYPos = section.g();

            // One matching predicate is enough to scan the whole section.
            boolean hasXray = false;
            for (Predicate<IBlockData> xrayPredicate : xrayPredicates) {
                if (section.a(xrayPredicate)) {
                    hasXray = true;
                    break;
                }
            }

            if (hasXray) {
                for (int x = chunkX; x < chunkX + 16; x++) {
                    for (int z = chunkZ; z < chunkZ + 16; z++) {
                        for (int y = sectionYPos; y < sectionYPos + 16; y++) {
                            Block block = section.a(x & 15, y & 15, z & 15).b();
                            if (xrayBlocks.contains(block)) {
                                locations.add(new Location(world, x, y, z));
                            }
                        }
                    }
                }
            }
        }
        return locations;
    }

    /**
     * Looks only at the one column under the location, inside that location's chunk, across all
     * sections. getBlockX/getBlockZ floor fractional coordinates.
     */
    @Override
    public List findOresAround(Location location) {
        Chunk chunkAt = location.getChunk();
        World world = chunkAt.getWorld();
        net.minecraft.world.level.chunk.Chunk craftChunk = ((CraftChunk) chunkAt).getHandle();
        ChunkSection[] sections = craftChunk.d();
        int targetX = location.getBlockX();
        int targetZ = location.getBlockZ();
        List<Location> oreLocations = new ArrayList<>();
        for (ChunkSection section : sections) {
            if (section == null || section.c()) continue;
            int sectionYPos = section.g();
            if (section.a(notePredicate)) {
                for (int y = sectionYPos; y < sectionYPos + 16; y++) {
                    // Compares by block, so a note block in any state is reported.
                    if (section.a(targetX & 15, y & 15, targetZ & 15).b() == noteBlock) {
                        oreLocations.add(new Location(world, targetX, y, targetZ));
                    }
                }
            }
        }
        return oreLocations;
    }
}
