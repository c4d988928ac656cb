package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lone.LoneLibs.nbt.nbtapi.NBTTileEntity;
import dev.lone.itemsadder.api.FontImages.FontImageWrapper;
import dev.lone.itemsadder.api.FontImages.PlayerHudsHolderWrapper;
import dev.lone.itemsadder.api.FontImages.PlayerQuantityHudWrapper;
import dev.lone.itemsadder.api.FontImages.TexturedInventoryWrapper;

import ia.nms.nbt.NItem;
import ia.util.PluginInstance;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Player stats, HUDs in the action bar, text effects and font images in texts. */
class HudsTest {
    /**
     * One server serves every test in this class, and joined players stay joined, so each test
     * joins players under its own names.
     */
    static CraftServer server;

    @BeforeAll
    static void start() throws Exception {
        File workDir = Files.createTempDirectory("server").toFile();
        // The resource folder may sit inside a jar, on a different file system than the work
        // directory.
        Path from = Path.of(HudsTest.class.getResource("/contents/huds").toURI());
        for (Path file : Files.walk(from).filter(Files::isRegularFile).toList()) {
            // The relative path goes in as a String because resolve() with a Path from another
            // file system provider throws ProviderMismatchException.
            Path to = workDir.toPath().resolve("plugins/ItemsAdder/contents/huds").resolve(from.relativize(file).toString());
            Files.createDirectories(to.getParent());
            Files.copy(file, to);
        }
        // The config is written before the server starts so the plug-in reads it when it enables.
        // The sign and book tests below depend on text effects being enabled for both.
        Files.writeString(workDir.toPath().resolve("plugins/ItemsAdder/config.yml"), "effects:\n  text-effects:\n    enabled: true\n    sign:\n      enabled: true\n    book:\n      enabled: true\n");
        server = TestServer.start(workDir, TestServer.class.getClassLoader());
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    static float stat(Player player, String name) {
        // It runs on the server thread. The default of -1 tells a missing stat apart from a real
        // 0.
        return server.call(() -> PluginInstance.getInstance().statsManager.getFloatOrDefault(player, name, -1));
    }

    /** The character of a font image of the test content. */
    static String glyph(String id) {
        // The id is given without the "huds:" namespace.
        return PluginInstance.getInstance().fontImages.images.get("huds:" + id).getCharacter();
    }

    /** The thirst STATUS HUD's glyphs for a value: full hearts, then the half-heart image for the rest of 5. */
    static String thirstBar(int full) {
        // For example, thirstBar(2) is two heart glyphs followed by three heart_half glyphs. Only
        // 0 to 5 works, because a negative count makes String.repeat throw.
        return glyph("heart").repeat(full) + glyph("heart_half").repeat(5 - full);
    }

    static boolean actionBar(String name, int mark, String text) throws InterruptedException {
        // This waits up to 2000 ms for an action bar packet after mark, then searches every such
        // line since mark. The first packet may still carry an earlier value. A timeout gives
        // false.
        return TestServer.awaitLine(server, mark, "[" + name + "] (packet ClientboundSetActionBarTextPacket{text=", 2000)
                && server.getOutput().subList(mark, server.getOutput().size()).stream()
                .anyMatch(l -> l.startsWith("[" + name + "] (packet ClientboundSetActionBarTextPacket") && l.contains(text));
    }

    @Test
    void statsAreKeptAcrossQuitAndJoin() {
        CraftPlayer stan = server.join("Stan");
        assertTrue(TestServer.run(server, "iaplayerstat write Stan thirst float 4").contains("Value written."));
        // The quit must write the stats file, and the rejoin must read the value back from it.
        server.quit("Stan");
        File file = new File(PluginInstance.dataPath + "players/stats/" + stan.getUniqueId() + ".nbt");
        assertTrue(file.isFile());
        server.join("Stan");
        assertTrue(TestServer.run(server, "iaplayerstat read Stan thirst float").contains("Value: 4.0"));
    }

    @Test
    void statCommandChecksPermissionsSilentFlagAndArguments() {
        server.join("Sam");
        server.join("Bob");
        // Bob is not op, so the reply names the missing permission.
        assertTrue(TestServer.run(server, "as Bob iaplayerstat read Sam thirst float").stream().anyMatch(l -> l.contains("ia.admin.iaplayerstat")));
        // With "silent" the write prints no "Value" line at all.
        assertTrue(TestServer.run(server, "iaplayerstat write Sam thirst float 2 silent").stream().noneMatch(l -> l.contains("Value")));
        // 2 - 0.5 + 1 = 2.5, which shows that an increment without an amount adds 1.
        assertTrue(TestServer.run(server, "iaplayerstat decrement Sam thirst float 0.5").contains("Value written."));
        assertTrue(TestServer.run(server, "iaplayerstat increment Sam thirst float").contains("Value written."));
        assertTrue(TestServer.run(server, "iaplayerstat read Sam thirst float").contains("Value: 2.5"));
        assertTrue(TestServer.run(server, "iaplayerstat read Sam nope float").contains("Value: stat nope not found"));
        assertTrue(TestServer.run(server, "iaplayerstat read Nobody thirst float").stream().anyMatch(l -> l.contains("The player is offline.")));
    }

    @Test
    void actionBarShowsTheStatWithFontImageGlyphs() throws Exception {
        server.join("Hugo");
        // The mark is taken before the write so packets sent earlier are not searched.
        int mark = server.getOutput().size();
        server.runLine("iaplayerstat write Hugo thirst float 2");
        assertTrue(actionBar("Hugo", mark, thirstBar(2)));
        mark = server.getOutput().size();
        server.runLine("iaplayerstat write Hugo thirst float 4");
        assertTrue(actionBar("Hugo", mark, thirstBar(4)));
    }

    @Test
    void triggersChangeTheValueAndApplyTheirEffectAtTheMinimum() throws Exception {
        CraftPlayer tina = server.join("Tina");
        // Both waits below share one 5 second deadline.
        long end = System.currentTimeMillis() + 5000;
        // The loop also ends if the stat reads -1 (missing), and the assertEquals then fails on
        // it.
        while (stat(tina, "mood") > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(0, stat(tina, "mood"));
        while (!tina.hasPotionEffect(PotionEffectType.INVISIBILITY) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(tina.hasPotionEffect(PotionEffectType.INVISIBILITY));
        // Everything runs in one server call, so no tick passes between setting the value and
        // reading it.
        float[] values = server.call(() -> {
            Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(tina));
            float respawned = PluginInstance.getInstance().statsManager.getFloatOrDefault(tina, "mood", -1);
            PluginInstance.getInstance().statsManager.setFloat(tina, "mood", 0);
            Bukkit.getPluginManager().callEvent(new FoodLevelChangeEvent(tina, 1));
            return new float[]{respawned, PluginInstance.getInstance().statsManager.getFloatOrDefault(tina, "mood", -1)};
        });
        // After respawn the mood reads 2. After the food change from 0 it reads 1.
        assertEquals(2, values[0]);
        assertEquals(1, values[1]);
    }

    @Test
    void apiReadsAndSetsAHudValue() throws Exception {
        CraftPlayer ada = server.join("Ada");
        int mark = server.getOutput().size();
        float value = server.call(() -> {
            PlayerQuantityHudWrapper hud = new PlayerQuantityHudWrapper(new PlayerHudsHolderWrapper(ada), "huds:thirst");
            hud.setFloatValue(1);
            return hud.getFloatValue();
        });
        assertEquals(1, value);
        assertEquals(1, stat(ada, "thirst"));
        assertTrue(actionBar("Ada", mark, thirstBar(1)));
        // An unknown HUD id gives a wrapper whose internal object is null, and no exception.
        assertFalse(server.call(() -> new PlayerQuantityHudWrapper(new PlayerHudsHolderWrapper(ada), "huds:none").getInternal() != null));
    }

    /** The chat packet's text as the player received it, after the plug-in's packet handlers. */
    static String received(CraftPlayer player, String json) throws InterruptedException {
        int mark = server.getOutput().size();
        server.call(() -> {
            // Sending through the player's handle makes the packet pass the plug-in's packet
            // handlers before it reaches the output.
            player.getHandle().b.a(new ClientboundSystemChatPacket(json, false));
            return null;
        });
        // If no chat packet shows up within 2 s, the caller gets "".
        TestServer.awaitLine(server, mark, "ClientboundSystemChatPacket", 2000);
        return server.getOutput().subList(mark, server.getOutput().size()).stream().filter(l -> l.contains("ClientboundSystemChatPacket")).findFirst().orElse("");
    }

    @Test
    void textEffectsAreKeptForPermittedPlayersAndColouredInChat() throws Exception {
        CraftPlayer olga = server.join("Olga");
        CraftPlayer nick = server.join("Nick");
        // Only Olga is op, so only she holds the text effect permission.
        server.runLine("op Olga");
        String[] messages = server.call(() -> {
            // The first argument false marks these events as not async, matching the server thread
            // they are fired on.
            AsyncPlayerChatEvent permitted = new AsyncPlayerChatEvent(false, olga, "hi <r rainbow> <j jump>");
            AsyncPlayerChatEvent denied = new AsyncPlayerChatEvent(false, nick, "hi <r rainbow>");
            PlayerCommandPreprocessEvent command = new PlayerCommandPreprocessEvent(nick, "/msg Olga <w wave>");
            Bukkit.getPluginManager().callEvent(permitted);
            Bukkit.getPluginManager().callEvent(denied);
            Bukkit.getPluginManager().callEvent(command);
            return new String[]{permitted.getMessage(), denied.getMessage(), command.getMessage()};
        });
        assertEquals("hi <r rainbow> <j jump>", messages[0]);
        // Without the permission the tags are stripped and their words kept.
        assertEquals("hi rainbow", messages[1]);
        assertEquals("/msg Olga wave", messages[2]);
        String packet = received(nick, "{\"text\":\"hi <r rainbow>\"}");
        // Even for Nick, the received packet has the tag turned into coloured JSON text.
        assertTrue(packet.toLowerCase().contains("\"color\":\"#fffffe\"") && packet.contains("\"text\":\"rainbow\""), packet);
        assertFalse(packet.contains("<r"), packet);

        Block sign = server.call(() -> {
            Block block = olga.getWorld().getBlockAt(0, 100, 0);
            block.setType(Material.OAK_SIGN);
            Bukkit.getPluginManager().callEvent(new SignChangeEvent(block, olga, new String[]{"<r sign>", null, null, null}));
            return block;
        });
        String line = null;
        // Text1 is polled for up to 2 s, because the sign's text may be stored after the event
        // returns.
        for (long end = System.currentTimeMillis() + 2000; line == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            line = server.call(() -> new NBTTileEntity(sign.getState()).getString("Text1"));
        }
        assertTrue(line.toLowerCase().contains("\"color\":\"#fffffe\"") && line.contains("\"text\":\"sign\""), line);
        assertTrue(server.call(() -> new NBTTileEntity(sign.getState()).getBoolean("Paper.RemovedPrivateUnicode")));
    }

    @Test
    void fontImagesInChatAreReplacedForViewersThatMayUseThem() throws Exception {
        CraftPlayer vic = server.join("Vic");
        CraftPlayer pat = server.join("Pat");
        server.runLine("op Vic");
        // The text has a short id, a namespaced id and an offset image, in that order.
        String json = "{\"text\":\"love :heart_half: :huds:heart: :offset_1:\"}";
        String seenByOp = received(vic, json);
        assertTrue(seenByOp.contains(glyph("heart_half")) && seenByOp.contains(glyph("heart")) && !seenByOp.contains(":heart"), seenByOp);
        assertFalse(seenByOp.contains(":offset_1:"), seenByOp);
        String seenByOther = received(pat, json);
        // Pat, who is not op, still sees the short form as text, but the namespaced form is
        // replaced.
        assertTrue(seenByOther.contains(":heart_half:") && seenByOther.contains(glyph("heart")), seenByOther);
        // Font images are also replaced in a custom item's display name, with a reset code after
        // the glyph.
        assertTrue(PluginInstance.getInstance().getCustomItem("huds:ruby").getDisplayName().contains(glyph("heart") + "\u00a7r Ruby"));
    }

    /** The pages of a signed book after PlayerEditBookEvent: coloured for a player with the permission, as written for one without. */
    @Test
    void textEffectsInBooksAreColouredOnlyWithThePermission() {
        CraftPlayer writer = server.join("Wanda");
        CraftPlayer other = server.join("Otto");
        server.runLine("op Wanda");
        String[] pages = server.call(() -> {
            ItemStack book = new ItemStack(Material.WRITABLE_BOOK);
            NItem nbt = new NItem(book);
            // The page is stored as raw NBT, so it holds the tag exactly as typed.
            nbt.mergeNbt("{pages: [\"<r book>\"]}");
            nbt.save();
            PlayerEditBookEvent permitted = new PlayerEditBookEvent(writer, (BookMeta) book.getItemMeta());
            PlayerEditBookEvent denied = new PlayerEditBookEvent(other, (BookMeta) book.getItemMeta());
            Bukkit.getPluginManager().callEvent(permitted);
            Bukkit.getPluginManager().callEvent(denied);
            return new String[]{permitted.getNewBookMeta().getPages().get(0), denied.getNewBookMeta().getPages().get(0)};
        });
        assertTrue(pages[0].toLowerCase().contains("\"color\":\"#fffffe\"") && pages[0].contains("\"text\":\"book\""), pages[0]);
        assertEquals("<r book>", pages[1]);
    }

    /** A name typed into an anvil: taking the result gives it coloured to a player with the permission, as typed to one without. */
    @Test
    void textEffectsInAnvilNamesAreColouredOnlyWithThePermission() {
        CraftPlayer smith = server.join("Sid");
        CraftPlayer other = server.join("Ugo");
        server.runLine("op Sid");
        String[] names = server.call(() -> {
            String[] taken = new String[2];
            CraftPlayer[] players = {smith, other};
            for (int i = 0; i < 2; i++) {
                // Slot 0 takes the input item. Clicking slot 2 takes the result onto the cursor,
                // where the name is read.
                players[i].openInventory(Bukkit.createInventory(null, InventoryType.ANVIL, "Repair"));
                players[i].getOpenInventory().getTopInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
                players[i].renameInAnvil("<r anvil>");
                players[i].click(2, ClickType.LEFT);
                taken[i] = new NItem(players[i].getItemOnCursor()).getCompound("display").getString("Name");
            }
            return taken;
        });
        assertTrue(names[0].toLowerCase().contains("\"color\":\"#fffffe\"") && names[0].contains("anvil") && !names[0].contains("<r"), names[0]);
        assertTrue(names[1].contains("<r anvil>"), names[1]);
    }

    /** The chest a TexturedInventoryWrapper opens is titled with its font image and title; the next window has its own title. */
    @Test
    void texturedInventoryOpensAChestTitledWithTheFontImage() throws Exception {
        CraftPlayer vera = server.join("Vera");
        int mark = server.getOutput().size();
        server.call(() -> {
            new TexturedInventoryWrapper(null, 27, "Box", new FontImageWrapper("huds:heart"), 16, -16).showInventory(vera);
            vera.openInventory(Bukkit.createInventory(null, 27, "Plain"));
            return null;
        });
        TestServer.awaitLine(server, mark, "PacketPlayOutOpenWindow", 2000);
        // This gives the second window's packet time to arrive, because exactly two are expected.
        Thread.sleep(100);
        var windows = server.getOutput().subList(mark, server.getOutput().size()).stream().filter(l -> l.startsWith("[Vera] (packet PacketPlayOutOpenWindow")).toList();
        assertEquals(2, windows.size(), windows.toString());
        // The title must hold the glyph and "Box" but not the IA_CUST_GUI text.
        assertTrue(windows.get(0).contains(glyph("heart")) && windows.get(0).contains("Box") && !windows.get(0).contains("IA_CUST_GUI"), windows.get(0));
        assertTrue(windows.get(1).contains("Plain"), windows.get(1));
    }
}
