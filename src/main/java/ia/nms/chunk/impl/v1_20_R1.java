package ia.nms.chunk.impl;

import dev.lone.itemsadder.Main;

import ia.util.Messages;
import ia.nms.chunk.ChunkOreScanner;
import ia.nms.chunk.ChunkHandleV1_20R1;
import config.ServerVersionCheck;

import io.papermc.paper.configuration.WorldConfiguration;

import java.lang.reflect.Method;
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

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R1.block.data.CraftBlockData;

/**
 * Scans chunk sections through server internals for air blocks at or below the heightmap and for
 * the six block types in xrayBlocks. The static initializer calls Bukkit.createBlockData, so this
 * class must not be loaded before the Bukkit server exists.
 */
public class v1_20_R1 implements ChunkOreScanner {
    static Predicate<IBlockData> caveAirPredicate;
    static Block caveAirBlock;
    static Predicate<IBlockData> airPredicate;
    static Block airBlock;
    static Predicate<IBlockData> voidAirPredicate;
    static Block voidAirBlock;
    static Predicate<IBlockData> noteBlockPredicate;
    static Block noteBlock;
    /**
     * Each lambda from matchingPredicate is a separate object compared by identity, so the set
     * keeps all six entries. Its iteration order is unspecified.
     */
    private static final HashSet<Predicate<IBlockData>> xrayPredicates;
    private static final HashSet<Object> xrayBlocks;
    static Method paperConfigMethod;

    static {
        // paperConfigMethod stays null when the Paper API is absent or the lookup fails, and
        // isAntiXrayEnabled then reports false.
        if( ServerVersionCheck.hasPaperApi ) {
            try {
                paperConfigMethod = WorldServer.class.getMethod("paperConfig");
            }
            catch( NoSuchMethodException ex ) {
                Messages.logError("Failed to get ServerLevel#paperConfig() method.");
                ex.printStackTrace();
            }
        }

        IBlockData caveAirState = ( (CraftBlockData) Bukkit.createBlockData( Material.CAVE_AIR ) ).getState();
        caveAirBlock = caveAirState.b();
        // The three air predicates match only the exact default state via equals. The note block
        // predicate and matchingPredicate compare the block of the state instead.
        caveAirPredicate = (Predicate<IBlockData>) data -> (Objects.equals( data, caveAirState ));

        IBlockData airState = ( (CraftBlockData) Bukkit.createBlockData( Material.AIR ) ).getState();
        airBlock = airState.b();
        airPredicate = (Predicate<IBlockData>) data -> (Objects.equals( data, airState ));

        IBlockData voidAirState = ( (CraftBlockData) Bukkit.createBlockData( Material.VOID_AIR ) ).getState();
        voidAirBlock = voidAirState.b();
        voidAirPredicate = (Predicate<IBlockData>) data -> (Objects.equals( data, voidAirState ));

        noteBlock = ( (CraftBlockData) Bukkit.createBlockData( Material.NOTE_BLOCK ) ).getState().b();
        // Compares blocks, not states, so every note block state matches.
        noteBlockPredicate = (Predicate<IBlockData>) data -> ( noteBlock.equals( data.b() ) );

        xrayPredicates = new HashSet<>();
        xrayPredicates.addAll( Arrays.asList( matchingPredicate( Material.NOTE_BLOCK ),
                matchingPredicate( Material.CHORUS_PLANT ),
                matchingPredicate( Material.BROWN_MUSHROOM_BLOCK ),
                matchingPredicate( Material.RED_MUSHROOM_BLOCK ),
                matchingPredicate( Material.MUSHROOM_STEM ),
                matchingPredicate( Material.TRIPWIRE ) ) );

        xrayBlocks = new HashSet<>();
        xrayBlocks.addAll( Arrays.asList( defaultBlock( Material.NOTE_BLOCK ),
                defaultBlock( Material.CHORUS_PLANT ),
                defaultBlock( Material.BROWN_MUSHROOM_BLOCK ),
                defaultBlock( Material.RED_MUSHROOM_BLOCK ),
                defaultBlock( Material.MUSHROOM_STEM ),
                defaultBlock( Material.TRIPWIRE ) ) );
    }

    /**
     * Accepts every state of the material's block, not only the default one.
     */
    private static Predicate<IBlockData> matchingPredicate( Material material ) {
        Block block = defaultBlock( material );
        return data -> ( block.equals( data.b() ) );
    }

    private static Block defaultBlock( Material material ) {
        return ( (CraftBlockData) Bukkit.createBlockData( material ) ).getState().b();
    }

    @Override
    public boolean isAntiXrayEnabled( World world ) {
        // forceAntiXray overrides any world configuration, including on servers without Paper.
        if( Main.forceAntiXray ) {
            return true;
        }

        if( ServerVersionCheck.hasPaperApi ) {
            if( paperConfigMethod == null ) {
                return false;
            }

            // Requires a CraftBukkit world. Any other World implementation throws
            // ClassCastException here, outside the try.
            WorldServer serverLevel = ( (CraftWorld) world ).getHandle();
            try {
                // Any reflection or access failure is printed and treated as anti-xray disabled.
                WorldConfiguration config = (WorldConfiguration) paperConfigMethod.invoke( serverLevel );
                return config.anticheat.antiXray.enabled;
            }
            catch( Exception ex ) {
                ex.printStackTrace();
                return false;
            }
        }

        return false;
    }

    @Override
    public List findOreBlocksInRange( Chunk chunk, int yMin, int yMax ) {
        World w = chunk.getWorld();
        net.minecraft.world.level.chunk.Chunk nmsChunk = ChunkHandleV1_20R1.getHandle( chunk );
        ChunkSection[] sections = nmsChunk.d();
        // Converts chunk to block coordinates: chunk X 3 gives 48, chunk X -2 gives -32.
        int bx = chunk.getX() << 4;
        int bz = chunk.getZ() << 4;
        List blocks = new ArrayList<>();

        for( int cy = 0; cy < sections.length; cy++ ) {
            ChunkSection section = sections[cy];
            if( section == null || section.c() ) {
                continue;
            }

            // << 4 multiplies by 16, so a value of -4 gives baseY -64, the section's lowest Y.
            int baseY = nmsChunk.r.g( cy ) << 4;

            // Overlap test: with yMin 20 and yMax 40, sections at baseY 16 and 32 are scanned and
            // 48 is not.
            if( baseY + 15 >= yMin && baseY <= yMax ) {
                // Sections for which a(...) accepts none of the three air predicates are skipped
                // before the per-block scan.
                if( !( section.a( caveAirPredicate ) || section.a( airPredicate ) || section.a( voidAirPredicate ) ) ) {
                    continue;
                }

                // A section can straddle yMin or yMax, so only the entries this section added are
                // trimmed. Earlier entries were already filtered.
                int found = blocks.size();
                boolean above = collectBlocks( w, nmsChunk, bx, bz, blocks, section, baseY );
                blocks.subList( found, blocks.size() ).removeIf( b -> ( (org.bukkit.block.Block) b ).getY() < yMin || ( (org.bukkit.block.Block) b ).getY() > yMax );
                // Trimming happens before this return, so the list never holds blocks outside the
                // range. Once a section lies above the heightmap in every column, later sections
                // in the array are not scanned.
                if( above ) {
                    return blocks;
                }
            }
        }
        return blocks;
    }

    @Override
    public List findOreBlocks( Chunk chunk ) {
        World w = chunk.getWorld();
        net.minecraft.world.level.chunk.Chunk nmsChunk = ChunkHandleV1_20R1.getHandle( chunk );
        ChunkSection[] sections = nmsChunk.d();
        int bx = chunk.getX() << 4;
        int bz = chunk.getZ() << 4;
        List blocks = new ArrayList<>();

        for( int cy = 0; cy < sections.length; cy++ ) {
            ChunkSection section = sections[cy];
            if( section == null || section.c() ) {
                continue;
            }

            int baseY = nmsChunk.r.g( cy ) << 4;

            if( !( section.a( caveAirPredicate ) || section.a( airPredicate ) || section.a( voidAirPredicate ) ) ) {
                continue;
            }

            if( collectBlocks( w, nmsChunk, bx, bz, blocks, section, baseY ) ) {
                return blocks;
            }
        }
        return blocks;
    }

    // Adds the air blocks of the section that lie at or below the chunk's heightmap;
    // returns true once the section starts above the heightmap.
    private boolean collectBlocks( World w, net.minecraft.world.level.chunk.Chunk nmsChunk, int cx, int cz, List blocks, ChunkSection section, int baseY ) {
        // Stays true only if every one of the 256 columns has a heightmap value below baseY.
        boolean aboveHeightmap = true;
        for( int i = cx; i < cx + 16; i++ ) {
            for( int j = cz; j < cz + 16; j++ ) {
                for( int k = baseY; k < baseY + 16; k++ ) {
                    // The value depends only on the column (i, j), so it is the same for all 16
                    // values of k.
                    int y = nmsChunk.a( HeightMap.Type.b, i, j );

                    // The section starts above this column's height. The test does not depend on
                    // k, so the rest of the column is skipped.
                    if( ( baseY > y ) ) {
                        break;
                    }
                    aboveHeightmap = false;

                    // Blocks above the height in a column that reaches into the section are
                    // skipped, but that column still clears aboveHeightmap.
                    if( k > y ) {
                        continue;
                    }

                    // & 15 gives the position inside the section, including for negatives: -33 &
                    // 15 is 15.
                    Block blockType = section.a( i & 15, k & 15, j & 15 ).b();
                    // Compared by reference against the block instances captured at class load.
                    if( blockType == caveAirBlock || blockType == airBlock || blockType == voidAirBlock ) {
                        // Adds Bukkit Block objects. findOreLocations and findOresAround return
                        // Location objects instead.
                        blocks.add( new Location( w, i, k, j ).getBlock() );
                    }
                }
            }
        }
        return aboveHeightmap;
    }

    @Override
    public List findOreLocations( Chunk chunk ) {
        World w = chunk.getWorld();
        net.minecraft.world.level.chunk.Chunk nmsChunk = ChunkHandleV1_20R1.getHandle( chunk );
        ChunkSection[] sections = nmsChunk.d();
        int cx = chunk.getX() << 4;
        int cz = chunk.getZ() << 4;
        List<Location> oreLocations = new ArrayList<>();

        for( int cy = 0; cy < sections.length; cy++ ) {
            ChunkSection section = sections[cy];
            if( section == null || section.c() ) {
                continue;
            }

            int baseY = nmsChunk.r.g( cy ) << 4;

            boolean isValid = false;
            // A section is scanned only if a(...) accepts at least one of the six predicates.
            for( Predicate predicate : xrayPredicates ) {
                if( section.a( predicate ) ) {
                    isValid = true;
                    break;
                }
            }

            if( !isValid ) {
                continue;
            }

            for( int i = cx; i < cx + 16; i++ ) {
                for( int j = cz; j < cz + 16; j++ ) {
                    for( int k = baseY; k < baseY + 16; k++ ) {
                        Block blockType = section.a( i & 15, k & 15, j & 15 ).b();
                        // xrayBlocks holds blocks, so the lookup ignores the state.
                        if( xrayBlocks.contains( blockType ) ) {
                            oreLocations.add( new Location( w, i, k, j ) );
                        }
                    }
                }
            }

        }

        return oreLocations;
    }

    @Override
    public List findOresAround( Location location ) {
        Chunk chunk = location.getChunk();
        World w = chunk.getWorld();
        net.minecraft.world.level.chunk.Chunk nmsChunk = ChunkHandleV1_20R1.getHandle( chunk );
        ChunkSection[] sections = nmsChunk.d();
        // These are block coordinates, not a chunk base. & 15 later maps them into the section.
        int cx = location.getBlockX();
        int cz = location.getBlockZ();
        List<Location> oreLocations = new ArrayList<>();

        for( int cy = 0; cy < sections.length; cy++ ) {
            ChunkSection section = sections[cy];
            if( section == null || section.c() ) {
                continue;
            }

            int baseY = nmsChunk.r.g( cy ) << 4;

            if( !section.a( noteBlockPredicate ) ) {
                continue;
            }

            for( int k = baseY; k < baseY + 16; k++ ) {
                Block blockType = section.a( cx & 15, k & 15, cz & 15 ).b();
                if( blockType == noteBlock ) {
                    oreLocations.add( new Location( w, cx, k, cz ) );
                }
            }

        }

        return oreLocations;
    }

}
