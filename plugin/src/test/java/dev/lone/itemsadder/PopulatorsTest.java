package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ia.nms.biome.BiomeFacade;
import ia.util.PluginInstance;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Ordered so that the stop-and-start test runs after every other test, because it shuts the shared
 * server down. The tests without an annotation keep JUnit's default order, which is lower.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PopulatorsTest {
    static CraftServer server;
    static File workDir;

    /**
     * Starts twice, as the server reads the datapacks only when it starts: first as the start command does (in a
     * process of its own: one server per JVM), to write the content's; then here.
     */
    @BeforeAll
    static void start() throws Exception {
        workDir = TestServer.folderWithContent("populators");
        Process first = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.craftbukkit.Main", workDir.getPath()).redirectErrorStream(true).redirectOutput(new File(workDir, "first.log")).start();
        // Typing stop on the console makes the first server write the world and its datapacks and
        // then exit.
        first.getOutputStream().write("stop\n".getBytes());
        first.getOutputStream().close();
        // Setup fails if the first server has not exited within two minutes. Its console output is
        // in first.log.
        assertTrue(first.waitFor(2, TimeUnit.MINUTES));
        // This second start is the one that reads the datapacks written by the first.
        server = TestServer.start(workDir, TestServer.class.getClassLoader());
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static boolean printed(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }

    static World world() {
        return server.getWorlds().get(0);
    }

    /** Generates the chunks from (x, z) on, size by size, and gives the custom blocks in them by id. */
    static Map<String, List<Block>> generate(int chunkX, int chunkZ, int size) {
        // Runs on the server thread. All chunks are loaded first, so the populators have run
        // before any block is read.
        return server.call(() -> {
            for (int x = chunkX; x < chunkX + size; x++) {
                for (int z = chunkZ; z < chunkZ + size; z++) {
                    world().getChunkAt(x, z);
                }
            }
            Map<String, List<Block>> found = new HashMap<>();
            for (int x = chunkX * 16; x < (chunkX + size) * 16; x++) {
                for (int z = chunkZ * 16; z < (chunkZ + size) * 16; z++) {
                    // Only blocks below y 100 are counted. That range covers the ores (55 to 63),
                    // the surface at 63 and the decorations at 64.
                    for (int y = world().getMinHeight(); y < 100; y++) {
                        Block block = world().getBlockAt(x, y, z);
                        String id = PluginInstance.getInstance().getRegion(block).getBlockId(block);
                        if (id != null) {
                            found.computeIfAbsent(id, k -> new ArrayList<>()).add(block);
                        }
                        // Checked at every scanned block, so one vanilla tree anywhere in the area
                        // fails whichever test generated it.
                        assertFalse(block.getType() == Material.OAK_LOG || block.getType() == Material.OAK_LEAVES, "vanilla tree block at " + block);
                    }
                }
            }
            return found;
        });
    }

    @Test
    void oresTreesAndDecorationsAreGeneratedInNewChunks() {
        // Chunks 40 to 42 on both axes: 9 chunks, 48 by 48 blocks, apart from the blocks the
        // liquid tests use.
        Map<String, List<Block>> found = generate(40, 40, 3);

        List<Block> ores = found.get("populators:ruby_ore");
        assertTrue(ores.size() > 9, "a few veins in each chunk");
        // min_height 55, max_height 75, and only stone is replaced: the surface is at 63
        ores.forEach(b -> assertTrue(b.getY() >= 55 && b.getY() <= 63, "ore at " + b));
        ores.forEach(b -> assertEquals(Material.NOTE_BLOCK, b.getType()));

        List<Block> logs = found.get("populators:magic_log");
        assertTrue(logs.size() >= 9, "a tree in each chunk");
        logs.forEach(b -> assertTrue(b.getY() >= 63, "a trunk grows from the surface up: " + b));
        // Every tree has more leaf blocks than log blocks.
        assertTrue(found.get("populators:magic_leaves").size() > logs.size());

        List<Block> flowers = found.get("populators:blue_flower");
        assertTrue(flowers.size() >= 9, "decorations in each chunk");
        // Flowers sit one block above the surface at 63.
        flowers.forEach(b -> assertEquals(64, b.getY()));
        flowers.forEach(b -> assertEquals(Material.STONE, b.getRelative(BlockFace.DOWN).getType(), "bottom_blocks: STONE"));
        flowers.forEach(b -> assertEquals(Material.TRIPWIRE, b.getType()));
    }

    @Test
    void populatorsPlaceNothingOutsideTheirChanceBiomesHeightsAndWorlds() {
        // Chunks -60 and -59 by 20 and 21: 4 chunks that share none with the first test, so each
        // test generates its own.
        Map<String, List<Block>> found = generate(-60, 20, 2);
        // sapphire_never has chance 0, sapphire_in_deserts wants a desert or a jungle (the chunks are plains),
        // sapphire_under_ground decorates a surface below y 50
        assertNull(found.get("populators:sapphire_ore"));
        List<String> output = server.getOutput();
        // These messages are printed only while loading, so the whole output since start is
        // searched. On failure, that output is shown.
        assertTrue(printed(output, "ruby_in_the_nether failed to load. No world matched world_nether"), String.join("\n", output));
        assertTrue(printed(output, "tree_without_worlds failed to load. No world matched."));
        assertTrue(printed(output, "flowers_without_worlds failed to load. No world matched."));
    }

    @Test
    void aReloadPutsTheWorldPopulatorsInPlaceOfTheOldOnes() {
        // This content adds three populators to the world. After iareload the count must still be
        // three, so the old ones are replaced rather than kept alongside.
        assertEquals(3, world().getPopulators().size());
        server.runLine("iareload");
        assertEquals(3, server.call(() -> world().getPopulators().size()));
    }

    @Test
    void aColouredLiquidGetsItsBiomeInTheWorldDatapack() throws Exception {
        // Written by the first server in start(); a single start would not have produced it.
        File biome = new File(workDir, "world/datapacks/ia_ia_populators/data/ia_populators/worldgen/biome/green_water.json");
        JsonObject effects = JsonParser.parseString(Files.readString(biome.toPath())).getAsJsonObject().getAsJsonObject("effects");
        // Water colour and fog colour carry the same value.
        assertEquals(0x3aa83a, effects.get("water_color").getAsInt());
        assertEquals(0x3aa83a, effects.get("water_fog_color").getAsInt());
        assertTrue(new File(workDir, "world/datapacks/ia_ia_populators/pack.mcmeta").isFile());
    }

    /** The player empties the green water's bucket into the block (the server places the water after the event); what was printed. */
    static List<String> emptyBucket(CraftPlayer player, Block block) {
        // Only lines printed after this index are returned, so output from earlier tests cannot
        // match.
        int mark = server.getOutput().size();
        server.call(() -> {
            player.getInventory().setItemInMainHand(PluginInstance.getInstance().getCustomItem("populators:green_water_bucket").toItemStack());
            Bukkit.getPluginManager().callEvent(new PlayerBucketEmptyEvent(player, block));
            // Placed after the event, in the server's own order, so the listener sees the block
            // before the water is there.
            block.setType(Material.WATER);
            return null;
        });
        return server.getOutput().subList(mark, server.getOutput().size());
    }

    @Test
    void anEmptiedLiquidBucketPlacesTheLiquidInItsBiomeThatIaliquidTells() {
        CraftPlayer alex = server.join("Alex");
        server.runLine("op Alex");
        // On top of the stone surface at 63.
        List<String> seen = emptyBucket(alex, server.call(() -> world().getBlockAt(9, 64, 9)));
        // The changed biome reaches the player as a chunk packet.
        assertTrue(printed(seen, "[Alex] (packet ClientboundLevelChunkWithLightPacket"), String.join("\n", seen));
        server.call(() -> {
            // Plain water next to it, placed without the bucket. ialiquid has to report it as
            // vanilla WATER.
            world().getBlockAt(10, 64, 9).setType(Material.WATER);
            return null;
        });
        List<String> lines = TestServer.run(server, "as Alex ialiquid 9 64 9");
        assertTrue(printed(lines, "Liquid: populators:green_water"), String.join("\n", lines));
        assertTrue(printed(lines, "Bucket: populators:green_water_bucket"));
        assertTrue(printed(lines, "Block Biome: ia_populators:green_water"));
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 10 64 9"), "WATER"));
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 9 63 9"), "STONE"));
        // Incomplete coordinates print the usage line.
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 5 x"), "/ialiquid [x] [y] [z]"));
        server.runLine("deop Alex");
        // Without op, the command names the permission it needs.
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 5 64 5"), "ia.admin.ialiquid"));
        server.runLine("quit Alex");
    }

    @Test
    void liquidDebugHighlightsAndCleanResetsTheLiquidsAroundAnOp() {
        CraftPlayer bob = server.join("Bob");
        server.runLine("op Bob");
        // the first block of its biome cell (4x4x4) that clean comes to, so it finds the liquid there
        Block block = server.call(() -> world().getBlockAt(0, 64, 0));
        emptyBucket(bob, block);
        // a highlight is a marker on the game test debug channel
        assertTrue(printed(TestServer.run(server, "as Bob ialiquid debug"), "[Bob] (packet PacketContainer[Play.Server.CUSTOM_PAYLOAD"));
        assertTrue(printed(TestServer.run(server, "as Bob ialiquid clean"), "[Bob] Reset biome around player"));
        // Clean puts back plains, the biome these chunks were generated with.
        assertEquals("minecraft:plains", server.call(() -> BiomeFacade.getBridge().getBiomeKey(block)));
        assertNull(server.call(() -> PluginInstance.getInstance().getRegion(block).getLiquid(block)));
        server.runLine("deop Bob");
        server.runLine("quit Bob");
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void anEmptiedLiquidSurvivesAStopAndAStart() throws Exception {
        // At (9, 64, 13), away from the blocks the earlier tests filled.
        emptyBucket(server.join("Carl"), server.call(() -> world().getBlockAt(9, 64, 13)));
        server.shutdown();
        server.awaitStop();
        // A second process, since only one server runs per JVM. It takes its commands from the
        // console.
        Process restarted = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.craftbukkit.Main", workDir.getPath()).redirectErrorStream(true).start();
        // The whole script is sent and the input closed before reading, so the process ends on
        // stop.
        restarted.getOutputStream().write("join Carl\nop Carl\nas Carl ialiquid 9 64 13\nstop\n".getBytes());
        restarted.getOutputStream().close();
        // Returns only once the process closes its output. The waitFor after it then only checks
        // that it exited.
        String output = new String(restarted.getInputStream().readAllBytes());
        assertTrue(restarted.waitFor(60, TimeUnit.SECONDS));
        assertTrue(output.contains("Liquid: populators:green_water") && output.contains("Block Biome: ia_populators:green_water"), output);
    }
}
