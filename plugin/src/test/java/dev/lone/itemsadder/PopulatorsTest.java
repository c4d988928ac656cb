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
import ia.util.CachedRegion;
import ia.util.PluginInstance;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PopulatorsTest {
    static CraftServer server;
    static File workDir;

    /**
     * Starts twice, as the server reads the datapacks only when it starts: first as the start command does (in a
     * process of its own: one server per JVM), to write the content's; then here, with a datapack of an "ia" biome too.
     */
    @BeforeAll
    static void start() throws Exception {
        workDir = TestServer.folderWithContent("populators");
        Process first = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.craftbukkit.Main", workDir.getPath()).redirectErrorStream(true).redirectOutput(new File(workDir, "first.log")).start();
        first.getOutputStream().write("stop\n".getBytes());
        first.getOutputStream().close();
        assertTrue(first.waitFor(2, TimeUnit.MINUTES));
        File biomes = new File(workDir, "world/datapacks/test/data/iatest/worldgen/biome");
        biomes.mkdirs();
        Files.writeString(new File(biomes, "tinted.json").toPath(), "{}");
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
        return server.call(() -> {
            for (int x = chunkX; x < chunkX + size; x++) {
                for (int z = chunkZ; z < chunkZ + size; z++) {
                    world().getChunkAt(x, z);
                }
            }
            Map<String, List<Block>> found = new HashMap<>();
            for (int x = chunkX * 16; x < (chunkX + size) * 16; x++) {
                for (int z = chunkZ * 16; z < (chunkZ + size) * 16; z++) {
                    for (int y = world().getMinHeight(); y < 100; y++) {
                        Block block = world().getBlockAt(x, y, z);
                        String id = PluginInstance.getInstance().getRegion(block).getBlockId(block);
                        if (id != null) {
                            found.computeIfAbsent(id, k -> new ArrayList<>()).add(block);
                        }
                        assertFalse(block.getType() == Material.OAK_LOG || block.getType() == Material.OAK_LEAVES, "vanilla tree block at " + block);
                    }
                }
            }
            return found;
        });
    }

    @Test
    void oresTreesAndDecorationsAreGeneratedInNewChunks() {
        Map<String, List<Block>> found = generate(40, 40, 3);

        List<Block> ores = found.get("populators:ruby_ore");
        assertTrue(ores.size() > 9, "a few veins in each chunk");
        // min_height 55, max_height 75, and only stone is replaced: the surface is at 63
        ores.forEach(b -> assertTrue(b.getY() >= 55 && b.getY() <= 63, "ore at " + b));
        ores.forEach(b -> assertEquals(Material.NOTE_BLOCK, b.getType()));

        List<Block> logs = found.get("populators:magic_log");
        assertTrue(logs.size() >= 9, "a tree in each chunk");
        logs.forEach(b -> assertTrue(b.getY() >= 63, "a trunk grows from the surface up: " + b));
        assertTrue(found.get("populators:magic_leaves").size() > logs.size());

        List<Block> flowers = found.get("populators:blue_flower");
        assertTrue(flowers.size() >= 9, "decorations in each chunk");
        flowers.forEach(b -> assertEquals(64, b.getY()));
        flowers.forEach(b -> assertEquals(Material.STONE, b.getRelative(BlockFace.DOWN).getType(), "bottom_blocks: STONE"));
        flowers.forEach(b -> assertEquals(Material.TRIPWIRE, b.getType()));
    }

    @Test
    void populatorsPlaceNothingOutsideTheirChanceBiomesHeightsAndWorlds() {
        Map<String, List<Block>> found = generate(-60, 20, 2);
        // sapphire_never has chance 0, sapphire_in_deserts wants a desert or a jungle (the chunks are plains),
        // sapphire_under_ground decorates a surface below y 50
        assertNull(found.get("populators:sapphire_ore"));
        List<String> output = server.getOutput();
        assertTrue(printed(output, "ruby_in_the_nether failed to load. No world matched world_nether"), String.join("\n", output));
    }

    @Test
    void aReloadPutsTheWorldPopulatorsInPlaceOfTheOldOnes() {
        assertEquals(3, world().getPopulators().size());
        server.runLine("iareload");
        assertEquals(3, server.call(() -> world().getPopulators().size()));
    }

    @Test
    void aColouredLiquidGetsItsBiomeInTheWorldDatapack() throws Exception {
        File biome = new File(workDir, "world/datapacks/ia_populators/data/populators/worldgen/biome/green_water.json");
        JsonObject effects = JsonParser.parseString(Files.readString(biome.toPath())).getAsJsonObject().getAsJsonObject("effects");
        assertEquals(0x3aa83a, effects.get("water_color").getAsInt());
        assertEquals(0x3aa83a, effects.get("water_fog_color").getAsInt());
        assertTrue(new File(workDir, "world/datapacks/ia_populators/pack.mcmeta").isFile());

        String key = server.call(() -> {
            Block block = world().getBlockAt(3, 64, 3);
            BiomeFacade.getBridge().setBiomeOfBlock(block, "populators", "green_water");
            return BiomeFacade.getBridge().getBiomeKey(block);
        });
        assertEquals("populators:green_water", key);
        assertEquals("minecraft:plains", server.call(() -> BiomeFacade.getBridge().getBiomeKey(world().getBlockAt(30, 64, 3))));
    }

    @Test
    void liquidCommandTellsTheLiquidItsBucketAndTheBiome() {
        CraftPlayer alex = server.join("Alex");
        server.runLine("op Alex");
        server.call(() -> {
            world().getBlockAt(5, 64, 5).setType(Material.WATER);
            world().getBlockAt(6, 64, 5).setType(Material.WATER);
            CachedRegion region = PluginInstance.getInstance().getRegion(world().getBlockAt(5, 64, 5));
            region.setCustomBlock(0, 0, 5, 64, 5, "populators:green_water");
            return null;
        });
        List<String> lines = TestServer.run(server, "as Alex ialiquid 5 64 5");
        assertTrue(printed(lines, "Liquid: populators:green_water"), String.join("\n", lines));
        assertTrue(printed(lines, "Bucket: populators:green_water_bucket"));
        assertTrue(printed(lines, "Block Biome: minecraft:plains"));
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 6 64 5"), "WATER"));
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 5 63 5"), "STONE"));
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 5 x"), "/ialiquid [x] [y] [z]"));
        server.runLine("deop Alex");
        assertTrue(printed(TestServer.run(server, "as Alex ialiquid 5 64 5"), "ia.admin.ialiquid"));
        server.runLine("quit Alex");
    }

    @Test
    void liquidDebugHighlightsAndCleanResetsTheIaBiomesAroundAnOp() {
        CraftPlayer bob = server.join("Bob");
        server.runLine("op Bob");
        Block block = server.call(() -> bob.getLocation().add(2, 1, 2).getBlock());
        server.call(() -> {
            BiomeFacade.getBridge().setBiomeOfBlock(block, "iatest", "tinted");
            return null;
        });
        // a highlight is a marker on the game test debug channel
        assertTrue(printed(TestServer.run(server, "as Bob ialiquid debug"), "[Bob] (packet PacketContainer[Play.Server.CUSTOM_PAYLOAD"));
        assertTrue(printed(TestServer.run(server, "as Bob ialiquid clean"), "[Bob] Reset biome around player"));
        assertEquals("minecraft:plains", server.call(() -> BiomeFacade.getBridge().getBiomeKey(block)));
        server.runLine("deop Bob");
        server.runLine("quit Bob");
    }
}
