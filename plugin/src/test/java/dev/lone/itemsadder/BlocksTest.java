package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lone.itemsadder.api.Events.CustomBlockBreakEvent;
import dev.lone.itemsadder.api.Events.CustomBlockInteractEvent;
import dev.lone.itemsadder.api.Events.CustomBlockPlaceEvent;

import dev.lone.LoneLibs.nbt.nbtapi.NBTFile;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

import ia.util.CustomItemStack;
import ia.util.PluginInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Custom blocks: placing, breaking, interacting; note blocks, tripwires, jukeboxes, light, region data, /iablock. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BlocksTest {
    static CraftServer server;
    static CraftPlayer alex;
    static final List<Event> fired = new ArrayList<>();
    /** the event class a test listener cancels, if any */
    static Class<?> cancelled;
    /**
     * ground() adds 3 before each use, so the first ground block is at x 6 and each later one is 3
     * further along, leaving two blocks between test spots. The counter is shared by all tests, so
     * test order changes the positions but not the spacing.
     */
    static int nextX = 3;

    public static class Recorder implements Listener {
        @EventHandler
        void onPlace(CustomBlockPlaceEvent event) {
            record(event);
        }

        @EventHandler
        void onBreak(CustomBlockBreakEvent event) {
            record(event);
        }

        @EventHandler
        void onInteract(CustomBlockInteractEvent event) {
            record(event);
        }

        private void record(Event event) {
            fired.add(event);
            // This compares the exact class, not instanceof. With cancelled null (the state after
            // every reset) no event matches, and the cast runs only on a match.
            if (event.getClass() == cancelled) {
                ((Cancellable) event).setCancelled(true);
            }
        }
    }

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.startWithContent("blocks");
        alex = server.join("Alex");
        server.call(() -> {
            Bukkit.getPluginManager().registerEvents(new Recorder(), Main.getInstance());
            return null;
        });
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    @BeforeEach
    void reset() {
        fired.clear();
        cancelled = null;
        // The light test switches to creative; every other test digs in survival.
        alex.setGameMode(GameMode.SURVIVAL);
    }

    static ItemStack give(String id) {
        return PluginInstance.getInstance().getCustomItem("blocks:" + id).toItemStack();
    }

    static <T> T call(Supplier<T> job) {
        return server.call(job::get);
    }

    /** A fresh ground block (the top of the flat world), two blocks from the last one. */
    static Block ground() {
        return call(() -> Bukkit.getWorlds().get(0).getBlockAt(nextX += 3, 63, 3));
    }

    /** Alex right-clicks the top of the block holding the item (a moment after his last placing); the block above. */
    static Block placeOn(Block ground, ItemStack item) throws InterruptedException {
        // The pause that keeps placings apart lives here, so tests that place back to back need no
        // sleep of their own.
        Thread.sleep(100);
        return call(() -> {
            alex.getInventory().setItemInMainHand(item);
            alex.rightClickBlock(ground, BlockFace.UP);
            // The block above is returned whether or not placing worked, so callers check its
            // type.
            return ground.getRelative(BlockFace.UP);
        });
    }

    /** Alex digs the block in survival with the tool, swinging for a second. */
    static void dig(Block block, ItemStack tool) throws InterruptedException {
        call(() -> {
            alex.getInventory().setItemInMainHand(tool);
            alex.leftClickBlock(block, BlockFace.UP);
            return null;
        });
        // 20 swings 50 ms apart make about one second of digging. Each swing is its own server
        // call, so ticks pass between them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            call(() -> {
                alex.swing();
                return null;
            });
        }
    }

    static boolean isCustom(Block block) {
        return call(() -> PluginInstance.isCustomBlock(block));
    }

    /** The ids of the items lying at the block ("NOTE_BLOCK" for a vanilla stack). */
    static List<String> dropsAt(Block block) {
        return call(() -> {
            List<String> ids = new ArrayList<>();
            for (Entity entity : block.getWorld().getEntities()) {
                // Only item entities whose block position is this block count. A drop that rolls
                // into a neighbouring block is missed.
                if (entity instanceof Item item && entity.getLocation().getBlock().equals(block)) {
                    CustomItemStack custom = PluginInstance.getInstance().getCustomItem(item.getItemStack());
                    ids.add(custom != null ? custom.getNamespacedID() : item.getItemStack().getType().name());
                    // Matched drops are removed, so a later call sees only new drops.
                    entity.remove();
                }
            }
            return ids;
        });
    }

    static List<Class<?>> firedTypes() {
        List<Class<?>> types = new ArrayList<>();
        fired.forEach(e -> types.add(e.getClass()));
        return types;
    }

    @Test
    void aBlockIsPlacedFromItsItemInteractedWithAndBrokenIntoItsItem() throws Exception {
        ItemStack item = give("ruby_block");
        // With two in the stack, the check after placing sees exactly one used.
        item.setAmount(2);
        Block block = placeOn(ground(), item);
        assertEquals(Material.NOTE_BLOCK, call(block::getType));
        assertTrue(isCustom(block));
        assertEquals(1, item.getAmount());

        Thread.sleep(100);
        call(() -> {
            // With an empty hand the click is an interaction, not another placing, giving the
            // event order asserted below.
            alex.getInventory().setItemInMainHand(null);
            return alex.rightClickBlock(block, BlockFace.NORTH);
        });
        dig(block, new ItemStack(Material.IRON_PICKAXE));
        assertEquals(Material.AIR, call(block::getType));
        assertFalse(isCustom(block));
        assertEquals(List.of("blocks:ruby_block"), dropsAt(block));
        assertEquals(List.of(CustomBlockPlaceEvent.class, CustomBlockInteractEvent.class, CustomBlockBreakEvent.class), firedTypes());
    }

    @Test
    void aCancelledApiEventStopsTheAction() throws Exception {
        cancelled = CustomBlockPlaceEvent.class;
        Block ground = ground();
        // A cancelled placing leaves air, so the same ground is reused just below.
        assertEquals(Material.AIR, call(placeOn(ground, give("ruby_block"))::getType));

        cancelled = CustomBlockBreakEvent.class;
        Block block = placeOn(ground, give("ruby_block"));
        dig(block, new ItemStack(Material.IRON_PICKAXE));
        assertTrue(isCustom(block));
        assertEquals(List.of(), dropsAt(block));
    }

    @Test
    void silkTouchBlocksDropOnlyWithSilkTouchAndTheWrongToolCannotBreak() throws Exception {
        Block crystal = placeOn(ground(), give("crystal_block"));
        dig(crystal, new ItemStack(Material.IRON_PICKAXE));
        assertEquals(Material.AIR, call(crystal::getType));
        assertEquals(List.of(), dropsAt(crystal));

        crystal = placeOn(ground(), give("crystal_block"));
        ItemStack silk = new ItemStack(Material.IRON_PICKAXE);
        silk.addUnsafeEnchantments(java.util.Map.of(Enchantment.SILK_TOUCH, 1));
        dig(crystal, silk);
        assertEquals(List.of("blocks:crystal_block"), dropsAt(crystal));

        Block ruby = placeOn(ground(), give("ruby_block"));
        // Only output after this mark is searched for the message.
        int mark = server.getOutput().size();
        dig(ruby, new ItemStack(Material.SHEARS));
        assertTrue(isCustom(ruby));
        assertTrue(TestServer.awaitLine(server, mark, "can't break this block", 1000));
    }

    @Test
    void customNoteBlocksKeepTheirStateThroughPhysicsAndVanillaOnesStillPlay() throws Exception {
        Block custom = placeOn(ground(), give("ruby_block"));
        BlockData state = call(custom::getBlockData);
        call(() -> {
            custom.getRelative(BlockFace.EAST).setType(Material.STONE);
            return null;
        });
        // The server gets ticks to run the physics update caused by the new neighbour.
        Thread.sleep(200);
        assertEquals(state, call(custom::getBlockData));

        Block vanilla = ground().getRelative(BlockFace.UP);
        call(() -> {
            vanilla.setType(Material.NOTE_BLOCK);
            return null;
        });
        int mark = server.getOutput().size();
        call(() -> alex.rightClickBlock(vanilla, BlockFace.NORTH));
        // A fresh vanilla note block starts at note 0, so one right-click tunes it to 1.
        assertEquals("1", call(() -> String.valueOf(((org.bukkit.block.data.type.NoteBlock) vanilla.getBlockData()).getNote().getId())));
        assertTrue(TestServer.awaitLine(server, mark, "[Alex] (note", 1000));

        List<BlockData> customStates = List.of(state, call(placeOn(ground(), give("crystal_block"))::getBlockData));
        // The loop checks before each click: 24 clicks walk notes 1 to 24 and the 25th check sees
        // note 0 again. Every vanilla state must differ from both custom states.
        for (int note = 1; note <= 25; note++) {
            assertFalse(customStates.contains(call(vanilla::getBlockData)), "a vanilla note block tuned to " + note % 25);
            call(() -> alex.rightClickBlock(vanilla, BlockFace.NORTH));
        }
    }

    /** The positions (packed in their chunk section) of the block changes Alex gets once the block's chunk unloads and loads again. */
    static List<Short> resentWithChunkOf(Block block) throws InterruptedException {
        int mark = alex.getReceivedPackets().size();
        call(() -> {
            ((CraftWorld) block.getWorld()).unloadChunk(block.getX() >> 4, block.getZ() >> 4);
            ((CraftWorld) block.getWorld()).loadChunk(block.getX() >> 4, block.getZ() >> 4);
            return null;
        });
        // The chunk's packets, and any block changes sent after them, get time to arrive.
        Thread.sleep(500);
        List<Short> positions = new ArrayList<>();
        // The received list is copied inside the server call and filtered outside it.
        for (Object packet : call(() -> new ArrayList<>(alex.getReceivedPackets().subList(mark, alex.getReceivedPackets().size())))) {
            if (packet instanceof PacketContainer sent && sent.getType() == PacketType.Play.Server.MULTI_BLOCK_CHANGE) {
                for (short position : sent.getShortArrays().read(0)) {
                    positions.add(position);
                }
            }
        }
        return positions;
    }

    @Test
    void withAntiXrayTheCustomBlocksNextToAirAreSentWithTheirRealStateWhenTheirChunkLoads() throws Exception {
        CraftWorld world = (CraftWorld) call(() -> Bukkit.getWorlds().get(0));
        // The air block, the ruby at -23 east of it and the ruby at -27 share one chunk (x >> 4 =
        // -2 for all three). Only the ruby at -23 touches air.
        Block cave = call(() -> world.getBlockAt(-24, 40, -24));
        call(() -> {
            cave.setType(Material.AIR);
            PluginInstance.getInstance().getCustomBlock("blocks:ruby_block").place(world.getBlockAt(-23, 40, -24));
            PluginInstance.getInstance().getCustomBlock("blocks:ruby_block").place(world.getBlockAt(-27, 40, -24));
            return null;
        });
        // Without anti-xray nothing is re-sent.
        assertEquals(List.of(), resentWithChunkOf(cave));
        world.getHandle().paperConfig().anticheat.antiXray.enabled = true;
        try {
            // Worked number: -23 & 15 = 9, -24 & 15 = 8 and 40 & 15 = 8. So the packed position is
            // 9<<8 | 8<<4 | 8 = 2440. That is x, z, y, four bits each, inside the section.
            assertEquals(List.of((short) ((-23 & 15) << 8 | (-24 & 15) << 4 | (40 & 15))), resentWithChunkOf(cave), "the exposed block, not the buried one");
        } finally {
            // The flag lives on the shared world's config, so it is switched back even when the
            // assertion fails.
            world.getHandle().paperConfig().anticheat.antiXray.enabled = false;
        }
    }

    @Test
    void lightEmittingBlocksLightTheirSurroundingsUntilBroken() throws Exception {
        // In creative one left-click breaks the lamp at once.
        alex.setGameMode(GameMode.CREATIVE);
        Block lamp = placeOn(ground(), give("lamp"));
        assertEquals(Material.LIGHT, call(() -> lamp.getRelative(BlockFace.UP).getType()));
        call(() -> {
            alex.leftClickBlock(lamp, BlockFace.UP);
            return null;
        });
        assertEquals(Material.AIR, call(lamp::getType));
        assertEquals(Material.AIR, call(() -> lamp.getRelative(BlockFace.UP).getType()));
    }

    @Test
    void customTripwiresKeepTheirStateThroughPhysicsAndVanillaStringStaysString() throws Exception {
        Block tuft = placeOn(ground(), give("grass_tuft"));
        BlockData state = call(tuft::getBlockData);
        assertTrue(isCustom(tuft));
        Block string = ground().getRelative(BlockFace.UP);
        call(() -> {
            string.setType(Material.TRIPWIRE);
            // Stone next to both blocks triggers a physics update on each.
            tuft.getRelative(BlockFace.EAST).setType(Material.STONE);
            string.getRelative(BlockFace.EAST).setType(Material.STONE);
            return null;
        });
        Thread.sleep(200);
        assertEquals(state, call(tuft::getBlockData));
        assertEquals(Material.TRIPWIRE, call(string::getType));
    }

    @Test
    void iacleancacheForgetsTheIdsOfContentNoLongerLoaded() {
        call(() -> {
            // This registers ids for content that isn't loaded, so each clean removes exactly one.
            ia.util.BlockIds.getInstance().getBlockId(ia.util.PlacementType.REAL_NOTE, "blocks:gone");
            return ia.util.BlockIds.getInstance().getItemModelData(Material.COAL, "blocks:gone");
        });
        assertTrue(TestServer.run(server, "iacleancache blocks").stream().anyMatch(l -> l.contains("Removed 1 unused blocks")));
        assertTrue(TestServer.run(server, "iacleancache items").stream().anyMatch(l -> l.contains("Removed 1 unused items")));
    }

    @Test
    void customMusicDiscsPlayInAJukeboxAndDropBackOut() throws Exception {
        Block jukebox = ground().getRelative(BlockFace.UP);
        call(() -> {
            jukebox.setType(Material.JUKEBOX);
            return null;
        });
        ItemStack disc = give("song_disc");
        int mark = server.getOutput().size();
        call(() -> {
            alex.getInventory().setItemInMainHand(disc);
            return alex.rightClickBlock(jukebox, BlockFace.NORTH);
        });
        assertTrue(TestServer.awaitLine(server, mark, "Now playing: Block song", 1000));
        assertEquals(0, disc.getAmount());

        // The second right-click ejects the disc into the world.
        Thread.sleep(100);
        call(() -> alex.rightClickBlock(jukebox, BlockFace.NORTH));
        assertEquals(List.of("blocks:song_disc"), dropsAt(jukebox));
    }

    @Test
    void legacyRegionFilesAreConvertedIntoTheCurrentStorage() throws Exception {
        // Region files hold 512 blocks a side: x 1030 >> 9 = 2 and z 5 >> 9 = 0, so the file is
        // r.2.0. The inner key names the block as x_y_z.
        File legacy = new File(call(() -> Bukkit.getWorlds().get(0).getWorldFolder()), "region_custom_blocks/r.2.0.nbt");
        NBTFile file = new NBTFile(legacy);
        file.getOrCreateCompound("64_0").getOrCreateCompound("1030_64_5").getOrCreateCompound("SavedCustomBlockData").setString("NamespacedID", "blocks:ruby_block");
        file.save();
        Block block = call(() -> Bukkit.getWorlds().get(0).getBlockAt(1030, 64, 5));
        // Looking the region up is what starts the conversion.
        call(() -> PluginInstance.getInstance().getRegion(block));
        // The test polls up to 40 × 50 ms = 2 s for the legacy file to be removed.
        for (int i = 0; i < 40 && legacy.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(legacy.exists());
        assertEquals("blocks:ruby_block", call(() -> PluginInstance.getInstance().getRegion(block).getBlockId(block)));
    }

    /** The ruby block Alex looks at from the spawn (on a stone block two blocks ahead of him). */
    static Block targetedRuby() throws InterruptedException {
        Block support = call(() -> Bukkit.getWorlds().get(0).getBlockAt(0, 64, 3));
        // A ruby is placed only if none is there yet, so tests using this helper work in any order
        // and more than once.
        if (!isCustom(support.getRelative(BlockFace.UP))) {
            call(() -> {
                support.setType(Material.STONE);
                return null;
            });
            placeOn(support, give("ruby_block"));
        }
        return support.getRelative(BlockFace.UP);
    }

    @Test
    void iablockTellsTheTargetedCustomBlock() throws Exception {
        targetedRuby();
        // iablock needs op.
        server.setOp("Alex", true);
        List<String> output = TestServer.run(server, "as Alex iablock");
        assertTrue(output.stream().anyMatch(l -> l.contains("Type: blocks:ruby_block")), output.toString());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void customBlocksSurviveAStopAndAStartOfTheServer() throws Exception {
        targetedRuby();
        File workDir = server.getWorldContainer();
        server.shutdown();
        // The test waits for the stop so the region file has been written before it is looked for.
        server.awaitStop();
        // Both coordinates of the targeted block (0, 3) fall in region 0, 0.
        assertTrue(new File(workDir, "world/itemsadder/regions/r.0.0.pregion").isFile());

        // The server is restarted in a new JVM with the same java command and classpath, and gets
        // its commands on stdin. "java" is used when the current command is unknown.
        Process restarted = new ProcessBuilder(ProcessHandle.current().info().command().orElse("java"), "-cp", System.getProperty("java.class.path"),
                "org.bukkit.craftbukkit.Main", workDir.getPath()).redirectErrorStream(true).start();
        restarted.getOutputStream().write("join Alex\nop Alex\nas Alex iablock\nstop\n".getBytes());
        // Closing stdin ends the scripted console input after "stop".
        restarted.getOutputStream().close();
        // readAllBytes returns only once the process closes its output. Reading before waitFor
        // also keeps a full pipe from stalling the child.
        String output = new String(restarted.getInputStream().readAllBytes());
        assertTrue(restarted.waitFor(60, TimeUnit.SECONDS));
        assertTrue(output.contains("Type: blocks:ruby_block"), output);
    }
}
