package dev.lone.itemsadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ia.util.FileFlags;
import ia.util.PluginInstance;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;
import org.bukkit.craftbukkit.v1_19_R1.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResourcePackTest {
    static CraftServer server;
    static File textures;
    static long rubyPngSize;
    static List<String> zipOutput;

    @BeforeAll
    static void start() throws Exception {
        server = TestServer.startWithContent("respack");
        textures = new File(server.getWorldContainer(), "plugins/ItemsAdder/contents/respack/resourcepack/assets/respack/textures");
        rubyPngSize = writePng("item/ruby.png", Color.RED, 2000);
        writePng("block/ruby_block.png", Color.PINK, 0);
        writePng("font/ruby_icon.png", Color.ORANGE, 0);
        writePng("gui/menu.png", Color.GRAY, 0);
        TestServer.run(server, "iareload");
        zipOutput = zip();
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /** A 16x16 PNG of one colour, with a text chunk of metadataBytes bytes after its header; returns its size. */
    static long writePng(String path, Color color, int metadataBytes) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(bytes, 0, 33); // signature and IHDR
        if (metadataBytes > 0) {
            byte[] chunk = ("tEXtComment\0" + "x".repeat(metadataBytes)).getBytes(StandardCharsets.ISO_8859_1);
            CRC32 crc = new CRC32();
            crc.update(chunk);
            out.write(new byte[]{0, 0, (byte) ((chunk.length - 4) >> 8), (byte) (chunk.length - 4)});
            out.write(chunk);
            out.write(new byte[]{(byte) (crc.getValue() >> 24), (byte) (crc.getValue() >> 16), (byte) (crc.getValue() >> 8), (byte) crc.getValue()});
        }
        out.write(bytes, 33, bytes.length - 33);
        File file = new File(textures, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toByteArray());
        return file.length();
    }

    /** Runs /iazip and waits for the pack to be written; returns what was printed. */
    static List<String> zip() throws Exception {
        int mark = server.getOutput().size();
        server.runLine("iazip");
        assertTrue(TestServer.awaitLine(server, mark, "Resource pack built", 20000));
        List<String> output = server.getOutput();
        return output.subList(mark, output.size());
    }

    static boolean printed(List<String> lines, String text) {
        return lines.stream().anyMatch(l -> l.contains(text));
    }

    static JsonObject json(ZipFile zip, String path) throws Exception {
        return JsonParser.parseString(new String(zip.getInputStream(zip.getEntry(path)).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The model of the override of this custom_model_data in a vanilla item model. */
    static String overrideModel(JsonObject vanilla, int customModelData) {
        for (JsonElement override : vanilla.getAsJsonArray("overrides")) {
            JsonElement data = override.getAsJsonObject().getAsJsonObject("predicate").get("custom_model_data");
            if (data != null && data.getAsInt() == customModelData) {
                return override.getAsJsonObject().get("model").getAsString();
            }
        }
        return null;
    }

    static int modelData(String id) {
        return PluginInstance.getInstance().getCustomItem(id).getCustomModelData();
    }

    @Test
    void zipHoldsTheContentsModelsTexturesFontsAndLanguages() throws Exception {
        File pack = new File(server.getWorldContainer(), "plugins/ItemsAdder/output/generated.zip");
        try (ZipFile zip = new ZipFile(pack)) {
            assertEquals(9, json(zip, "pack.mcmeta").getAsJsonObject("pack").get("pack_format").getAsInt());

            JsonObject coal = json(zip, "assets/minecraft/models/item/coal.json");
            assertEquals("minecraft:item/coal", coal.getAsJsonObject("textures").get("layer0").getAsString());
            assertEquals("respack:ia_auto_gen/ruby", overrideModel(coal, modelData("respack:ruby")));
            assertEquals("respack:ia_auto_gen/ruby_block", overrideModel(coal, modelData("respack:ruby_block")));
            assertEquals("respack:item/ruby_staff", overrideModel(json(zip, "assets/minecraft/models/item/diamond_sword.json"), modelData("respack:ruby_staff")));

            JsonObject ruby = json(zip, "assets/respack/models/ia_auto_gen/ruby.json");
            assertEquals("item/generated", ruby.get("parent").getAsString());
            assertEquals("respack:item/ruby", ruby.getAsJsonObject("textures").get("layer0").getAsString());
            JsonObject block = json(zip, "assets/respack/models/ia_auto_gen/ruby_block.json");
            assertEquals("block/cube_all", block.get("parent").getAsString());
            assertEquals("respack:block/ruby_block", block.getAsJsonObject("textures").get("all").getAsString());
            assertEquals("respack:item/ruby", json(zip, "assets/respack/models/item/ruby_staff.json").getAsJsonObject("textures").get("layer0").getAsString());
            assertTrue(zip.getEntry("assets/respack/textures/item/ruby.png") != null);
            assertTrue(zip.getEntry("assets/respack/textures/block/ruby_block.png") != null);

            String icon = PluginInstance.getInstance().fontImages.images.get("respack:ruby_icon").getCharacter();
            JsonArray providers = json(zip, "assets/minecraft/font/default.json").getAsJsonArray("providers");
            assertEquals(-1, providers.get(0).getAsJsonObject().getAsJsonObject("advances").get("\uF801").getAsInt());
            JsonObject bitmap = providers.get(2).getAsJsonObject();
            assertEquals("respack:font/ruby_icon.png", bitmap.get("file").getAsString());
            assertEquals(icon, bitmap.getAsJsonArray("chars").get(0).getAsString());
            assertEquals(icon, json(zip, "assets/respack/font/gui.json").getAsJsonArray("providers").get(0).getAsJsonObject().getAsJsonArray("chars").get(0).getAsString());
            assertTrue(zip.getEntry("assets/respack/textures/gui/menu.png") != null);

            assertEquals("Rubies", json(zip, "assets/minecraft/lang/en_us.json").get("respack.menu.title").getAsString());
        }
        String sha1 = PluginInstance.getInstance().resourcePack.packInfo.getHashString();
        assertEquals(DigestUtils.sha1Hex(Files.readAllBytes(pack.toPath())), sha1);
        assertTrue(printed(server.getOutput(), "SHA-1 " + sha1));
        assertTrue(printed(zipOutput, "PNG 'respack:item/ghost' not found for model"));
    }

    @Test
    void theContentsOwnOverridesOfAVanillaModelAreMergedWithTheItemsInOrder() throws Exception {
        try (ZipFile zip = new ZipFile(new File(server.getWorldContainer(), "plugins/ItemsAdder/output/generated.zip"))) {
            JsonObject sword = json(zip, "assets/minecraft/models/item/diamond_sword.json");
            assertEquals("respack:item/old_sword", overrideModel(sword, 5));
            assertEquals("respack:item/ruby_staff", overrideModel(sword, modelData("respack:ruby_staff")));
            JsonArray overrides = sword.getAsJsonArray("overrides");
            assertEquals(5, overrides.get(0).getAsJsonObject().getAsJsonObject("predicate").get("custom_model_data").getAsInt());
            assertEquals("item/diamond_sword", overrides.get(overrides.size() - 1).getAsJsonObject().get("model").getAsString());
        }
    }

    @Test
    void eachMaterialsVanillaModelGetsTheOverridesOfItsItemsBesideItsOwn() throws Exception {
        try (ZipFile zip = new ZipFile(new File(server.getWorldContainer(), "plugins/ItemsAdder/output/generated.zip"))) {
            JsonObject bow = json(zip, "assets/minecraft/models/item/bow.json");
            assertEquals("minecraft:item/bow", bow.getAsJsonObject("textures").get("layer0").getAsString());
            assertEquals("respack:ia_auto_gen/ruby_bow", overrideModel(bow, modelData("respack:ruby_bow")));
            String overrides = bow.getAsJsonArray("overrides").toString();
            assertTrue(overrides.contains("\"minecraft:item/bow_pulling_2\"") && overrides.contains("\"respack:ia_auto_gen/ruby_bow_2\""), overrides);
            assertEquals("respack:ia_auto_gen/ruby_lantern", overrideModel(json(zip, "assets/minecraft/models/item/lantern.json"), modelData("respack:ruby_lantern")));
        }
        assertFalse(printed(zipOutput, "No vanilla model file"));
        // an item to generate without textures is reported, and the pack is built all the same
        assertTrue(printed(zipOutput, "Item respack:bare_block has no textures set"));
    }

    @Test
    void thinFontGoesFirstInTheDefaultFont() throws Exception {
        Main.config.set("resource-pack.thin-font.enabled", true);
        try {
            zip();
            try (ZipFile zip = new ZipFile(new File(server.getWorldContainer(), "plugins/ItemsAdder/output/generated.zip"))) {
                assertEquals("legacy_unicode", json(zip, "assets/minecraft/font/default.json").getAsJsonArray("providers").get(0).getAsJsonObject().get("type").getAsString());
            }
        } finally {
            Main.config.set("resource-pack.thin-font.enabled", false);
            zip();
        }
    }

    @Test
    void texturesAreReencodedWithoutMetadataOnceAndFlagged() throws Exception {
        File ruby = new File(textures, "item/ruby.png");
        assertTrue(ruby.length() < rubyPngSize);
        assertFalse(new String(Files.readAllBytes(ruby.toPath()), StandardCharsets.ISO_8859_1).contains("tEXt"));
        assertTrue(printed(zipOutput, "Compressed 1 PNGs"));
        assertTrue(FileFlags.hasFileFlag(new File(textures, "block/ruby_block.png"), "ia_compression_handled"));

        long size = writePng("item/handled.png", Color.BLUE, 2000);
        FileFlags.setFileFlag(new File(textures, "item/handled.png"), "ia_compression_handled");
        assertFalse(printed(zip(), "Compressed"));
        assertEquals(size, new File(textures, "item/handled.png").length());
    }

    @Test
    void thePackIsSentToPlayersOnlyWhenItIsHosted() throws Exception {
        server.join("Alex");
        int mark = server.getOutput().size();
        server.runLine("iazip all");
        assertTrue(TestServer.awaitLine(server, mark, "Not sent: the pack is not hosted", 20000));
    }

    @Test
    void infoReportsThePackAndTheCounts() {
        List<String> info = TestServer.run(server, "iainfo").stream().map(l -> l.replaceAll("\u00a7.", "").trim()).toList();
        assertTrue(info.contains("Version: 3.6.0"));
        assertTrue(info.contains("Path: " + PluginInstance.getInstance().resourcePack.packInfo.getPackPath()));
        assertTrue(info.contains("Size: " + PluginInstance.getInstance().resourcePack.packInfo.getPackSizeText() + "/250 MB"));
        assertTrue(info.contains("Items: 7"));
        assertTrue(info.contains("Namespaces: 2"));
        assertTrue(info.contains("REAL_NOTE block IDs: 2/750"));
        assertTrue(info.contains("Font images: 2/6144"));
    }
}
