/*
 * Gathers item models, model files, GUI files, fonts, language files, atlases and pack.mcmeta into
 * in-memory maps, then writes them into the resource pack zip on a background task, together with
 * bundled templates and shader files. Callers fill the fields through the load methods,
 * collectItemModels and finishPackSettings. Then build() queues everything on a PackZipWriter,
 * clears the maps with reset(), writes the zip and computes its SHA-1. collectItemModels reads
 * defaultFont, and build reads every map, so each must be assigned first. Static helpers extract
 * bundled contents from the plugin jar, re-encode PNGs once per file and turn namespaced keys into
 * asset paths.
 */
package ia.util;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import dev.lone.itemsadder.Main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.CodeSource;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import lombok.SneakyThrows;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class ResourcePackBuilder
{
    /**
     * Both protection flags come from config, default to true, and are only passed to
     * PackZipWriter or used to pick the log message in build.
     */
    private final boolean protectFromUnzip1;
    private final boolean protectFromUnzip2;
    /**
     * Holds the config's list of ignored extensions as a set. It is passed unchanged to
     * PackZipWriter.
     */
    private final HashSet ignoredExtensions;
    /**
     * Read only when textEffectsEnabled is true. It selects which of two vertex templates build
     * queues.
     */
    private final boolean hideScoreboardNumbers;
    private final boolean textEffectsEnabled;
    /**
     * Stays null until computeHash or setHash runs. getHash returns this array itself.
     */
    private byte[] hash;
    /**
     * Lowercase base16 form of hash, two characters per byte, kept in step with hash by
     * computeHash and setHash.
     */
    private String hashHex;
    /**
     * Set to true by build() before the async task is scheduled, and cleared only after the task
     * ends, even if writing failed.
     */
    public volatile boolean compressing;
    /**
     * Set to false when build() is called and to true at the end of the task. It is set just
     * before compressing is cleared, so an observer can briefly see both flags true.
     */
    public volatile boolean finished;
    /**
     * Created with create(true). Its data are queued in build, then cleared there, and reset again
     * by reset().
     */
    ArmorPackSettings packSettings;
    /**
     * Maps a vanilla item model name to its model JSON. build writes each entry as
     * assets/minecraft/models/item/<key>.json. collectItemModels replaces the contents with the
     * merged map.
     */
    public HashMap itemModels;
    /**
     * Keys are full zip paths, written as is by build. Later puts with the same key overwrite
     * earlier ones.
     */
    public HashMap modelFiles;
    /**
     * Replaced as a whole by loadGuiFiles. Keys are used directly as zip paths.
     */
    public HashMap guiFiles;
    /**
     * Font JSON built by loadDefaultFont and extended by collectItemModels with providers from
     * content folders. build writes the same object to default.json, and to uniform.json when that
     * option is on.
     */
    public JsonObject defaultFont;
    /**
     * Language code mapped to LanguageFile. build writes each entry to
     * assets/minecraft/lang/<key>.json.
     */
    public HashMap languageFiles;
    /**
     * Keys are atlas file names that already end in .json, for example "blocks.json", written
     * under assets/minecraft/atlases/.
     */
    public HashMap atlasFiles;
    /**
     * Texture references collected from loaded models. buildAtlases reads them to add
     * single-texture atlas sources.
     */
    AssetReferences textureEntries;
    /**
     * Font PNG files found by collectItemModels, which recreates this list on each call.
     */
    public List extraFiles;
    /**
     * Set by loadMcmeta and written as pack.mcmeta. reset() sets it back to null.
     */
    JsonObject packMcmeta;
    
    /**
     * Reads pack options from config. guiFiles, languageFiles, atlasFiles, extraFiles, defaultFont
     * and packMcmeta are not created here; the load and collect methods assign them before build.
     */
    public ResourcePackBuilder(final PackHostConfig host) {
        this.hash = null;
        this.hashHex = null;
        this.compressing = false;
        this.finished = false;
        this.textureEntries = new AssetReferences();
        this.packMcmeta = null;
        this.protectFromUnzip1 = Main.config.getBoolean("resource-pack.zip.protect-file-from-unzip.protection_1", true);
        this.protectFromUnzip2 = Main.config.getBoolean("resource-pack.zip.protect-file-from-unzip.protection_2", true);
        this.ignoredExtensions = new HashSet<>(Main.config.getStringList("resource-pack.zip.ignore-files-ext"));
        this.hideScoreboardNumbers = Main.config.getBoolean("effects.hide-scoreboard-numbers", false);
        this.textEffectsEnabled = Main.config.getBoolean("effects.text-effects.enabled", false);
        this.packSettings = ArmorPackSettings.create(true);
        this.itemModels = new HashMap();
        this.modelFiles = new HashMap();
        // The warning only matters when the pack is hosted, so with host type NO the
        // server.properties check is skipped.
        if (host.hostType != HostType.NO) {
            if (hasResourcePackSetting()) {
                // Blank error lines frame the message so it stands out in the console.
                Messages.logError(" ");
                Messages.logError(" ");
                Messages.logError(" ");
                Messages.logError(" ");
                Messages.logError("[Pack] &cERROR: please remove the &6resource-pack &csetting from &6server.properties &cfile. It's in the root folder of the server. Remove it and restart.");
                Messages.logError(" ");
                Messages.logError(" ");
                Messages.logError(" ");
                Messages.logError(" ");
            }
        }
    }
    
    /**
     * Copies every non-directory jar entry under contents/ into the plugin data folder. Files that
     * already exist are never overwritten, so user edits survive. Afterwards it patches an older
     * internal font file.
     */
    public static void extractInternalContents() {
        final CodeSource codeSource = Main.class.getProtectionDomain().getCodeSource();
        if (codeSource != null) {
            final Plugin plugin = Main.getInstance();
            if (Main.verbose) {
                Messages.logInfo(ChatColor.AQUA + "[Pack] Extracting internal contents from .jar");
            }
            // The code source location is the plugin jar itself, read here as a zip stream.
            final URL location = codeSource.getLocation();
            boolean flag1 = false;
            try (final ZipInputStream zipInputStream = new ZipInputStream(location.openStream())) {
                ZipEntry nextEntry;
                while ((nextEntry = zipInputStream.getNextEntry()) != null) {
                    final String name = nextEntry.getName();
                    // Directory entries and entries outside contents/ are skipped. Once contents/
                    // entries have been seen, the first entry outside it ends the scan, which
                    // relies on all contents/ entries being contiguous in the jar.
                    if (!name.startsWith("contents/") || nextEntry.isDirectory()) {
                        if (flag1 && !name.startsWith("contents/")) {
                            break;
                        }
                        continue;
                    }
                    else {
                        flag1 = true;
                        // The target path mirrors the jar entry name under the data folder, for
                        // example contents/x/y.png becomes <dataFolder>/contents/x/y.png.
                        final File file = new File(plugin.getDataFolder() + File.separator + name);
                        if (!file.exists()) {
                            // The bytes come from plugin.getResource rather than from the zip
                            // stream being iterated. A null resource is skipped.
                            final InputStream resource = plugin.getResource(name);
                            if (resource == null) {
                                continue;
                            }
                            org.apache.commons.io.FileUtils.copyInputStreamToFile(resource, file);
                            Messages.logInfo(ChatColor.AQUA + "[Pack] - Extracted " + name);
                        }
                    }
                }
                // Older internal font files still point to base/black.png
                try {
                    final File file2 = new File(plugin.getDataFolder() + "/contents/_iainternal/resourcepack/assets/_iainternal/font/gui.json");
                    if (file2.exists()) {
                        // Every provider whose file is base/black.png is pointed at
                        // char/black.png, and the JSON is written back in compact form, even when
                        // nothing changed.
                        final JsonObject json = JsonUtils.readJson(file2);
                        for (final JsonElement next : json.get("providers").getAsJsonArray()) {
                            final JsonObject asJsonObject = next.getAsJsonObject();
                            if (asJsonObject.get("file").getAsString().equals("base/black.png")) {
                                asJsonObject.addProperty("file", "char/black.png");
                            }
                        }
                        org.apache.commons.io.FileUtils.write(file2, JsonUtils.toCompactJson(json));
                    }
                }
                catch (final Throwable t) {
                    Messages.logError("[Pack] Failed to update old 'contents/_iainternal' files. Consider deleting the folder and regenerate your pack.", t);
                }
                if (Main.verbose) {
                    Messages.logInfo(ChatColor.GREEN + "[Pack] DONE extracting internal contents from .jar");
                }
            }
            catch (final IOException ex) {
                Messages.logError("[Pack] ERROR EXTRACTING internal contents!", ex);
            }
        }
        else {
            Messages.logError("[Pack] ERROR EXTRACTING internal contents! Try to download the plugin JAR again and restart.");
        }
    }
    
    public File getPackFile() {
        // A new File is built on each call from the shared zip path, so the getters below always
        // reflect the current file on disk.
        return new File(PluginInstance.packZipPath);
    }
    
    public String getPackSizeText() {
        // File.length() is 0 for a missing file, so a missing pack shows as a zero size.
        return FileUtils.byteCountToDisplaySize(this.getPackFile().length());
    }
    
    public String getPackModifiedText() {
        // A missing file has lastModified 0, which formats as the epoch in the server's local time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(this.getPackFile().lastModified()));
    }
    
    public String getPackPath() {
        // Backslashes become forward slashes, so a Windows path prints the same way as elsewhere.
        return TextUtils.normalizedPath(this.getPackFile()).replace("\\", "/");
    }
    
    public byte[] getHash() {
        return this.hash;
    }
    
    public String getHashString() {
        return this.hashHex;
    }
    
    /**
     * Runs the whole zip write on an async task and returns at once. runnable runs after the
     * attempt whether it succeeded or threw. doubleAction receives progress from writeAll and then
     * a final 1.0.
     */
    public void build(final Runnable runnable, final DoubleAction doubleAction) {
        this.finished = false;
        this.compressing = true;
        TaskScheduler.runAsync(() -> {
            if (this.protectFromUnzip1 || this.protectFromUnzip2) {
                Messages.logInfo(ChatColor.GREEN + "[OK] Your zip file will be protected from unzip (as set in config.yml)");
            }
            else {
                Messages.logInfo(ChatColor.YELLOW + "[!] Your zip file WON'T be protected from unzip (as set in config.yml)");
            }
            Messages.logInfo(ChatColor.AQUA + "[Pack] Compressing resource_pack ... ");
            try {
                // Entries are queued on packZip in the order below. The optional shader and armor
                // entries come first, then fixed templates, then the builder's maps, and
                // pack.mcmeta comes last.
                final PackZipWriter packZip = new PackZipWriter(PluginInstance.packZipPath, this.ignoredExtensions, this.protectFromUnzip1, this.protectFromUnzip2);
                // The text-effect templates go to targets held in StringConstants. Only the vertex
                // template depends on hideScoreboardNumbers.
                if (this.textEffectsEnabled) {
                    if (this.hideScoreboardNumbers) {
                        packZip.addTemplate("internal/s/sb/v.internal", StringConstants.stringOne);
                    }
                    else {
                        packZip.addTemplate("internal/s/normal/v.internal", StringConstants.stringOne);
                    }
                    packZip.addTemplate("internal/s/normal/f.internal", StringConstants.stringTwo);
                    packZip.addTemplate("internal/s/normal/j.internal", StringConstants.stringThree);
                }
                if (Config.shadersEnabled || Config.armorEnabled) {
                    if (Config.shadersEnabled) {
                        // The armor fragment shader is read as text and its lines are joined with
                        // "\n". Each %TEX_RES% is replaced with packSettings.textureResolution, so
                        // a resolution of 32 puts the text "32" there. It is then queued as UTF-8
                        // bytes.
                        if (this.packSettings.hasArmorShader()) {
                            final InputStream resourceAsStream = this.getClass().getResourceAsStream("/internal/as/a.internal");
                            if (resourceAsStream != null) {
                                packZip.addStream(new ByteArrayInputStream(new BufferedReader(new InputStreamReader(resourceAsStream, StandardCharsets.UTF_8)).lines().collect(Collectors.joining("\n")).replace("%TEX_RES%", String.valueOf(this.packSettings.textureResolution)).getBytes(StandardCharsets.UTF_8)), "assets/minecraft/shaders/core/rendertype_armor_cutout_no_cull.fsh");
                            }
                            else {
                                Messages.logError("Corrupted JAR! Can't find '/internal/as/a.internal' file inside the JAR!");
                            }
                            packZip.addTemplate("internal/as/b.internal", "assets/minecraft/shaders/core/rendertype_armor_cutout_no_cull.json");
                            packZip.addTemplate("internal/as/c.internal", "assets/minecraft/shaders/core/rendertype_armor_cutout_no_cull.vsh");
                            // The leather layer textures come from packSettings bytes rather than
                            // from the bundled templates.
                            packZip.addBytes(this.packSettings.leatherLayer1, "assets/minecraft/textures/models/armor/leather_layer_1.png");
                            packZip.addBytes(this.packSettings.leatherLayer2, "assets/minecraft/textures/models/armor/leather_layer_2.png");
                            packZip.addTemplate("templates/textures/leather_layer_1_overlay.png", "assets/minecraft/textures/models/armor/leather_layer_1_overlay.png");
                            packZip.addTemplate("templates/textures/leather_layer_2_overlay.png", "assets/minecraft/textures/models/armor/leather_layer_2_overlay.png");
                        }
                        else {
                            // Shaders are on but no armor shader is needed, so the bundled leather
                            // templates are used unless they are disabled.
                            this.addLeatherTextures(packZip);
                        }
                    }
                    if (Config.armorEnabled) {
                        // Each key in extraEntries is the zip path for its stream.
                        this.packSettings.extraEntries.forEach((BiConsumer<String, ByteArrayOutputStream>)((key, stream) -> packZip.addStream(stream, key)));
                    }
                    // Every path listed in removedFiles is passed to skip, and so are the four
                    // leather texture paths below.
                    final Iterator iterator = this.packSettings.removedFiles.iterator();
                    while (iterator.hasNext()) {
                        packZip.skip((String) iterator.next());
                    }
                    packZip.skip("assets/minecraft/textures/models/armor/leather_layer_1.png");
                    packZip.skip("assets/minecraft/textures/models/armor/leather_layer_2.png");
                    packZip.skip("assets/minecraft/textures/models/armor/leather_layer_1_overlay.png");
                    packZip.skip("assets/minecraft/textures/models/armor/leather_layer_2_overlay.png");
                    // Queued whenever shaders or armor are enabled.
                    packZip.addTemplate("internal/emissive.properties", "assets/minecraft/optifine/emissive.properties");
                    // packSettings is cleared once its data are queued. reset() later calls
                    // packSettings.reset() as well.
                    this.packSettings.clear();
                }
                else {
                    // With neither shaders nor armor enabled, only the default leather templates
                    // are added.
                    this.addLeatherTextures(packZip);
                }
                // The player entity model templates and their two pp templates are added only when
                // player entity models are enabled.
                if (Config.playerEntityModels) {
                    packZip.addTemplate("internal/player/parm_left_3.json", "assets/_iainternal/models/entity/player/parm_left_3.json");
                    packZip.addTemplate("internal/player/parm_left_3.json", "assets/_iainternal/models/entity/player/parm_left_3.json");
                    packZip.addTemplate("internal/player/parm_right_4.json", "assets/_iainternal/models/entity/player/parm_right_4.json");
                    packZip.addTemplate("internal/player/pbody_2.json", "assets/_iainternal/models/entity/player/pbody_2.json");
                    packZip.addTemplate("internal/player/phead_0.json", "assets/_iainternal/models/entity/player/phead_0.json");
                    packZip.addTemplate("internal/player/pleg_left_1.json", "assets/_iainternal/models/entity/player/pleg_left_1.json");
                    packZip.addTemplate("internal/player/pleg_right_5.json", "assets/_iainternal/models/entity/player/pleg_right_5.json");
                    packZip.addTemplate("internal/player/sus_6.json", "assets/_iainternal/models/entity/player/sus_6.json");
                    packZip.addTemplate("internal/pp/q.internal", StringConstants.stringFour);
                    packZip.addTemplate("internal/pp/y.internal", StringConstants.stringFive);
                }
                // These templates are queued on every build, whatever the config.
                packZip.addTemplate("templates/textures/empty.png", "assets/minecraft/textures/item/empty.png");
                packZip.addTemplate("templates/textures/black.png", "assets/minecraft/textures/char/black.png");
                packZip.addTemplate("templates/models/item/base/furniture_big_painting.json", "assets/minecraft/models/item/base/furniture_big_painting.json");
                packZip.addTemplate("templates/models/item/base/furniture_long_painting.json", "assets/minecraft/models/item/base/furniture_long_painting.json");
                packZip.addTemplate("templates/models/item/base/furniture_painting.json", "assets/minecraft/models/item/base/furniture_painting.json");
                packZip.addTemplate("templates/models/item/base/furniture_tall_painting.json", "assets/minecraft/models/item/base/furniture_tall_painting.json");
                packZip.addTemplate("templates/models/block/base/block_tile.json", "assets/minecraft/models/block/base/block_tile.json");
                packZip.addTemplate("templates/models/block/original/brown_mushroom_block.json", "assets/minecraft/models/block/original/brown_mushroom_block.json");
                packZip.addTemplate("templates/models/block/original/chorus_plant.json", "assets/minecraft/models/block/original/chorus_plant.json");
                packZip.addTemplate("templates/models/block/original/mushroom_stem.json", "assets/minecraft/models/block/original/mushroom_stem.json");
                packZip.addTemplate("templates/models/block/original/note_block.json", "assets/minecraft/models/block/original/note_block.json");
                packZip.addTemplate("templates/models/block/original/red_mushroom_block.json", "assets/minecraft/models/block/original/red_mushroom_block.json");
                packZip.addTemplate("templates/models/block/spawner.json", "assets/minecraft/models/block/spawner.json");
                // Item model keys become file names, so "diamond_sword" is written to
                // assets/minecraft/models/item/diamond_sword.json.
                this.itemModels.forEach((BiConsumer<String, JsonObject>)((key, json) -> packZip.addJson(json, "assets/minecraft/models/item/" + key + ".json")));
                // Model and GUI keys are already complete zip paths.
                this.modelFiles.forEach((BiConsumer<String, JsonObject>)((key, json) -> packZip.addJson(json, key)));
                this.guiFiles.forEach((BiConsumer<String, JsonObject>)((key, json) -> packZip.addJson(json, key)));
                this.languageFiles.forEach((BiConsumer<String, LanguageFile>)((key, lang) -> packZip.addJson(lang.getJson(), "assets/minecraft/lang/" + key + ".json")));
                // Atlas keys already carry .json, so "blocks.json" goes to
                // assets/minecraft/atlases/blocks.json.
                this.atlasFiles.forEach((BiConsumer<String, JsonObject>)((key, json) -> packZip.addJson(json, "assets/minecraft/atlases/" + key)));
                packZip.addJson(this.defaultFont, "assets/minecraft/font/default.json");
                if (Config.uniformFontEnabled) {
                    packZip.addJson(this.defaultFont, "assets/minecraft/font/uniform.json");
                }
                packZip.addJson(this.packMcmeta, "pack.mcmeta");
                // reset() empties the builder's maps before writeAll writes the zip bytes, so the
                // next round of load calls starts from empty collections.
                packZip.finish();
                this.reset();
                // The hash is recomputed only when writeAll returns true. Otherwise the previous
                // hash and hex stay as they were.
                if (packZip.writeAll(doubleAction)) {
                    this.computeHash();
                }
                // Progress is reported as complete even when writeAll returned false.
                if (doubleAction != null) {
                    doubleAction.run(1.0);
                }
            }
            catch (final Exception ex) {
                ex.printStackTrace();
            }
            if (runnable != null) {
                runnable.run();
            }
            this.finished = true;
            this.compressing = false;
        });
    }
    
    /**
     * Queues the four default leather armor textures, unless noLeatherTemplates is set.
     */
    private void addLeatherTextures(final PackZipWriter packZip) {
        if (Config.noLeatherTemplates) {
            return;
        }
        packZip.addTemplate("templates/textures/leather_layer_1.png", "assets/minecraft/textures/models/armor/leather_layer_1.png");
        packZip.addTemplate("templates/textures/leather_layer_2.png", "assets/minecraft/textures/models/armor/leather_layer_2.png");
        packZip.addTemplate("templates/textures/leather_layer_1_overlay.png", "assets/minecraft/textures/models/armor/leather_layer_1_overlay.png");
        packZip.addTemplate("templates/textures/leather_layer_2_overlay.png", "assets/minecraft/textures/models/armor/leather_layer_2_overlay.png");
    }
    
    @SneakyThrows
    public byte[] computeHash() {
        try (final InputStream in = new FileInputStream(this.getPackFile())) {
            this.hash = DigestUtils.sha1(in);
        }
        if (this.hash != null) {
            this.hashHex = this.toHex(this.hash);
        }
        else {
            this.hashHex = BaseEncoding.base16().lowerCase().encode("null".getBytes());
        }
        return this.hash;
    }
    
    /**
     * Stores a hash supplied from outside. With null, hashHex becomes the hex encoding of the
     * bytes of the text "null" rather than null.
     */
    public byte[] setHash(final byte[] hash) {
        this.hash = hash;
        if (this.hash != null) {
            this.hashHex = this.toHex(this.hash);
        }
        else {
            this.hashHex = BaseEncoding.base16().lowerCase().encode("null".getBytes());
        }
        return this.hash;
    }
    
    /**
     * Uses lowercase base16 only, so uppercase digits or an odd length make Guava throw
     * IllegalArgumentException.
     */
    public static byte[] decodeHex(final String s) {
        return BaseEncoding.base16().lowerCase().decode(s);
    }
    
    /**
     * Returns null for null input. Otherwise two lowercase hex characters per byte, for example
     * {0x0a, 0xff} gives "0aff".
     */
    public String toHex(final byte[] array) {
        if (array == null) {
            return null;
        }
        return BaseEncoding.base16().lowerCase().encode(array);
    }
    
    /**
     * For each custom item, models are generated and stored in modelFiles, and their texture
     * references go to textureEntries. Items in the "minecraft" namespace are only reported, never
     * added.
     */
    public void loadItems(final HashMap hashMap) {
        for (final CustomItemStack customItemStack : (Collection<CustomItemStack>) hashMap.values()) {
            if (customItemStack.getNamespace().equals("minecraft")) {
                Messages.logError("Please don't use 'minecraft' as namespace. Item '" + customItemStack.getNamespacedID() + "'. File: " + customItemStack.getHolder().getFilePath());
            }
            else {
                // Visible items can produce several model files. Each is re-parsed by ModelLoader,
                // and only non-null results are kept, keyed by the loaded model's key.
                if (customItemStack.isVisible()) {
                    final Iterator<Map.Entry<String, JsonObject>> iterator2 = new ModelJsonBuilder(customItemStack, this).getModelFiles().entrySet().iterator();
                    while (iterator2.hasNext()) {
                        final Map.Entry<String, JsonObject> entry = iterator2.next();
                        final LoadedModel loadModel = new ModelLoader(entry.getKey()).loadModel(entry.getValue());
                        if (loadModel != null) {
                            this.modelFiles.put(loadModel.key, loadModel.json);
                            this.textureEntries.addAll(loadModel.assetRefs);
                        }
                    }
                }
                else {
                    // Items that are not visible get a single model from ItemModelBuilder. A null
                    // result is skipped.
                    final LoadedModel build = new ItemModelBuilder(customItemStack).build();
                    if (build == null) {
                        continue;
                    }
                    this.modelFiles.put(build.key, build.json);
                    this.textureEntries.addAll(build.assetRefs);
                }
            }
        }
    }
    
    /**
     * Replaces guiFiles entirely with the map built from all given values.
     */
    public void loadGuiFiles(final HashMap hashMap) {
        this.guiFiles = new GuiFilesBuilder(hashMap.values()).build();
    }
    
    /**
     * Replaces defaultFont. This must run before collectItemModels, which adds providers to this
     * object.
     */
    public void loadDefaultFont(final HashMap hashMap) {
        this.defaultFont = new FontProvidersBuilder(hashMap.values()).toJson();
    }
    
    /**
     * Starts a fresh atlas map holding a blocks.json with an empty sources array. Custom atlas
     * files from each content folder's minecraft/atlases are merged by file name: the first one is
     * stored as is, and later ones append their sources. For example, two gui.json files with
     * sources [A] and [B] become one gui.json with [A, B].
     */
    void buildAtlases() {
        this.atlasFiles = new HashMap();
        final JsonObject jsonObject = new JsonObject();
        final JsonArray array = new JsonArray();
        jsonObject.add("sources", array);
        this.atlasFiles.put("blocks.json", jsonObject);
        for (final File file : (List<File>) PluginInstance.getInstance().contentFolders) {
            final File file2 = new File(file, "minecraft/atlases/");
            if (!file2.exists()) {
                continue;
            }
            for (File next : (ArrayList<File>) TextUtils.listFilesFiltered(file2, (FileFilter) candidate -> candidate.getName().endsWith(".json"))) {
                try {
                    final JsonObject json = JsonUtils.readJson(next);
                    // An atlas without a "sources" array throws here. The Throwable catch below
                    // logs it and moves on to the next file.
                    if (!json.has("sources") || !json.get("sources").isJsonArray()) {
                        throw new RuntimeException("Atlas file has invalid 'sources' attribute.");
                    }
                    // A custom blocks.json finds the generated entry already present, so its
                    // sources are appended to the generated array.
                    if (!this.atlasFiles.containsKey(next.getName())) {
                        this.atlasFiles.put(next.getName(), json);
                    }
                    else {
                        ((JsonObject) this.atlasFiles.get(next.getName())).get("sources").getAsJsonArray().addAll(json.getAsJsonArray("sources"));
                    }
                }
                catch (final JsonSyntaxException ex) {
                    Messages.logError("Malformed JSON file. File: " + TextUtils.displayPath(next.getAbsolutePath()));
                    Messages.logError(ex.getMessage());
                }
                catch (final Throwable t) {
                    Messages.logError("Error opening a custom atlas file. Make sure it's valid or delete it. File: " + TextUtils.displayPath(next.getAbsolutePath()), t);
                }
            }
        }
        // Enabled by default. Texture references from every model file are added, then each
        // reference outside the item and block texture folders becomes a "single" source in the
        // generated blocks.json array.
        if (Main.config.getBoolean("resource-pack.1_19_3_atlas_support", true)) {
            for (final File file3 : (List<File>) PluginInstance.getModelFiles()) {
                final LoadedModel load = new FileModelLoader(file3).load();
                if (load != null) {
                    this.textureEntries.addAll(load.assetRefs);
                }
            }
            // "array" is the sources array of the generated blocks.json, so these entries land
            // there even after custom sources were appended to it.
            for (final AssetReference assetReference : (Iterable<AssetReference>) this.textureEntries) {
                if (assetReference.path.contains("/textures/item/")) {
                    continue;
                }
                if (assetReference.path.contains("/textures/block/")) {
                    continue;
                }
                final JsonObject object = new JsonObject();
                object.addProperty("type", "single");
                object.addProperty("resource", assetReference.reference);
                array.add(object);
            }
        }
    }
    
    /**
     * Turns each material with its list into a VanillaOverrideModel, stored under its default
     * model path. Two materials with the same path keep only the last one.
     */
    public void loadItemModels(final HashMap hashMap) {
        for (final Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            final VanillaOverrideModel vanillaOverrideModel = new VanillaOverrideModel((Material) entry.getKey(), (List) entry.getValue());
            this.itemModels.put(vanillaOverrideModel.getDefaultModelPath(), vanillaOverrideModel.getModel());
        }
    }
    
    /**
     * Prepares armor data when shaders are enabled and overlay data when armor is enabled. build
     * later reads the results from packSettings.
     */
    public void finishPackSettings() {
        if (Config.shadersEnabled) {
            this.packSettings.prepareArmor();
        }
        if (Config.armorEnabled) {
            this.packSettings.prepareOverlay();
        }
    }
    
    /**
     * Empties every collection and nulls the font and mcmeta after a build. Every map and
     * extraFiles must already be non-null here.
     */
    private void reset() {
        this.itemModels.clear();
        this.modelFiles.clear();
        this.guiFiles.clear();
        this.languageFiles.clear();
        this.atlasFiles.clear();
        this.extraFiles.clear();
        this.textureEntries.clear();
        this.defaultFont = null;
        this.packMcmeta = null;
        this.packSettings.reset();
    }
    
    /**
     * Reads server.properties from the working directory. The result is true only when
     * resource-pack holds something other than empty or a single space, so "resource-pack=" gives
     * "" and false. Any read failure is logged and gives false.
     */
    public static boolean hasResourcePackSetting() {
        try {
            final BufferedReader bufferedReader = new BufferedReader(new FileReader("server.properties"));
            final Properties properties = new Properties();
            properties.load(bufferedReader);
            bufferedReader.close();
            final String property = properties.getProperty("resource-pack");
            return property != null && !property.equals("") && !property.equals(" ");
        }
        catch (final Exception ex) {
            Messages.logError("Failed to read server.properties (you can probably ignore this): " + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }
    
    /**
     * Loads pack.mcmeta from the content folders, with font image placeholders replaced in its
     * text before parsing, or creates {"pack":{}}. pack_format is always overwritten with the
     * server version index. A missing description gets the message prefix. A file without a "pack"
     * object ends in the catch, which only logs.
     */
    public void loadMcmeta() {
        final File value = PluginInstance.findFile("pack.mcmeta");
        try {
            if (value != null && value.exists()) {
                this.packMcmeta = (JsonObject)JsonUtils.GSON.fromJson(FontImageReplacer.replaceFontImages(FileUtils.readFileToString(value, StandardCharsets.UTF_8)), JsonObject.class);
            }
            else {
                (this.packMcmeta = new JsonObject()).add("pack", new JsonObject());
            }
            this.packMcmeta.getAsJsonObject("pack").addProperty("pack_format", ia.nms.core.ReflectionUtil.getVersionIndex());
            if (!this.packMcmeta.getAsJsonObject("pack").has("description")) {
                this.packMcmeta.getAsJsonObject("pack").addProperty("description", Messages.prefix);
            }
        }
        catch (final Throwable t) {
            Messages.logError("Error reading/writing pack.mcmeta file: " + t.getMessage());
        }
    }
    
    /**
     * Runs compressPngs on each content folder in turn.
     */
    public void stripAllMetadata() {
        for (final File file : (List<File>) PluginInstance.getInstance().contentFolders) {
            stripMetadata(file);
        }
    }
    
    /**
     * Metadata is dropped because compressPngs re-encodes each image without its metadata.
     */
    public static void stripMetadata(final File file) {
        compressPngs(file);
    }
    
    /**
     * Re-encodes every .png under the folder, recursively, that has not been flagged yet. n counts
     * files rewritten, n2 sums the original sizes and n3 sums the re-encoded sizes. For example, a
     * 10240-byte file that re-encodes to 8192 bytes is rewritten and adds 10240 to n2 and 8192 to
     * n3.
     */
    public static void compressPngs(final File file) {
        final Stopwatch stopwatch = new Stopwatch();
        int n = 0;
        long n2 = 0L;
        long n3 = 0L;
        if (file.exists()) {
            boolean b = false;
            ImageWriter imageWriter = null;
            ImageWriteParam defaultWriteParam = null;
            final ArrayList list = new ArrayList(org.apache.commons.io.FileUtils.listFiles(file, new String[] { "png" }, true));
            for (int size = list.size(), i = 0; i < size; ++i) {
                final File file2 = (File) list.get(i);
                try {
                    if (!isHandled(file2)) {
                        final long length = file2.length();
                        n2 += length;
                        BufferedImage bufferedImage;
                        // The first PNG reader decodes image 0. The IIOImage written below carries
                        // no metadata, so chunks such as text are not written again.
                        try (final InputStream fileInputStream = Files.newInputStream(file2.toPath()); final ImageInputStream imageInputStream = ImageIO.createImageInputStream(fileInputStream)) {
                            final ImageReader imageReader = ImageIO.getImageReadersByFormatName("png").next();
                            imageReader.setInput(imageInputStream, true, false);
                            bufferedImage = imageReader.read(0);
                            imageReader.dispose();
                        }
                        // The encoded bytes stay in memory until the size comparison decides
                        // whether the file is replaced.
                        final ExposedByteStream exposedByteStream = new ExposedByteStream();
                        try (final MemoryCacheImageOutputStream imageOutputStream = new MemoryCacheImageOutputStream(exposedByteStream)) {
                            if (!b) {
                                // The writer and its default parameters are picked once, from the
                                // first image's type, and reused for every later file. They are
                                // disposed after the loop.
                                imageWriter = ImageIO.getImageWriters(ImageTypeSpecifier.createFromRenderedImage(bufferedImage), "png").next();
                                defaultWriteParam = imageWriter.getDefaultWriteParam();
                                b = true;
                            }
                            imageWriter.setOutput(imageOutputStream);
                            imageWriter.write(null, new IIOImage(bufferedImage, null, null), defaultWriteParam);
                            // n3 adds the encoded size even when the file is kept, so the summary
                            // compares totals of encoded sizes, not sizes on disk.
                            final long size2 = exposedByteStream.size();
                            // Only overwrite the file when the re-encoded image is smaller
                            if (size2 < length) {
                                final byte[] buffer = exposedByteStream.getBuffer();
                                try (final OutputStream fileOutputStream = new FileOutputStream(file2)) {
                                    // Only the first size() bytes of the exposed buffer are
                                    // written.
                                    fileOutputStream.write(buffer, 0, exposedByteStream.size());
                                    ++n;
                                }
                            }
                            n3 += size2;
                            // The flag is set whether or not the file was replaced, so later runs
                            // skip it. A file that throws is not flagged and is tried again next
                            // time.
                            markHandled(file2);
                        }
                    }
                }
                catch (final Throwable t) {
                    // The message shows the path with the folder prefix removed. The loop goes on
                    // with the next file.
                    Messages.logError("Error stripping metadata of file '" + file2.getAbsolutePath().replace(file.getAbsolutePath(), "") + "': " + t.getMessage());
                }
            }
            if (imageWriter != null) {
                imageWriter.dispose();
            }
        }
        else {
            Messages.logError("Error stripping metadata. Respack folder not found!");
        }
        // The summary is logged only when at least one file was rewritten.
        if (n > 0) {
            Messages.logInfo(ChatColor.GREEN + "Compressed " + n + " PNGs in " + stopwatch.lapFromStart() + "ms. " + TextUtils.formatSize(n2) + "->" + TextUtils.formatSize(n3));
        }
    }
    
    private static void markHandled(final File file) {
        // A file flag marks the file as processed, so compressPngs skips it on later runs.
        FileFlags.setFileFlag(file, "ia_compression_handled");
    }
    
    private static boolean isHandled(final File file) {
        return FileFlags.hasFileFlag(file, "ia_compression_handled");
    }
    
    public static void removeGroups(final JsonObject jsonObject) {
        // Gson's remove does nothing when "groups" is absent.
        jsonObject.remove("groups");
    }
    
    /**
     * Scans every content folder's minecraft/models/item files and merges them by file name
     * without the extension. It then folds the generated item models into the result, sorts the
     * overrides and appends a fallback override. Next it merges custom default.json font providers
     * into defaultFont and gathers their PNG files. It finishes by building the atlases.
     */
    public void collectItemModels() {
        this.extraFiles = new ArrayList();
        final HashMap<String, JsonObject> hashMap = new HashMap<String, JsonObject>();
        final List<File> contentFolders = PluginInstance.getInstance().contentFolders;
        for (final File file : contentFolders) {
            // listFiles returns null only for an unreadable or non-directory folder, which is
            // skipped. A folder with no subfolders returns an empty array and is still scanned.
            final File[] listFiles = file.listFiles(File::isDirectory);
            if (listFiles == null) {
                continue;
            }
            else {
                final File file2 = new File(file, "minecraft/models");
                if (!file2.exists()) {
                    continue;
                }
                final File file3 = new File(file2, "item");
                if (!file3.exists()) {
                    continue;
                }
                final File[] listFiles2 = file3.listFiles(File::isFile);
                if (listFiles2 == null) {
                    continue;
                }
                for (final File file4 : listFiles2) {
                    try {
                        final JsonObject jsonObject = (JsonObject)new JsonParser().parse(org.apache.commons.io.FileUtils.readFileToString(file4, StandardCharsets.UTF_8.toString()));
                        final String name = file4.getName();
                        final String removeExtension = FilenameUtils.removeExtension(name);
                        // The first file for a name is stored as is. A later file without
                        // overrides replaces it. A later file with overrides either gives them to
                        // a stored model that has none, or has each of its overrides filtered
                        // against the stored ones.
                        if (jsonObject.has("overrides")) {
                            if (hashMap.containsKey(removeExtension)) {
                                final JsonObject existing = hashMap.get(removeExtension);
                                final JsonArray asJsonArray = jsonObject.getAsJsonArray("overrides");
                                if (existing.has("overrides")) {
                                    final JsonArray asJsonArray2 = existing.getAsJsonArray("overrides");
                                    // Collects the custom_model_data values of the stored model's
                                    // overrides whose predicate has one, for duplicate checks.
                                    final JsonArray asJsonArray3 = (JsonArray)JsonUtils.parseDocument((JsonElement)existing).read("$.overrides[?(@.predicate)].predicate[?(@.custom_model_data)].custom_model_data");
                                    for (final JsonElement next : asJsonArray) {
                                        // Returns the predicate if it has custom_model_data, so
                                        // the list holds zero or one element. Overrides without
                                        // that value are dropped silently.
                                        final JsonArray predicates = (JsonArray)JsonUtils.parseDocument(next).read("$.predicate[?(@.custom_model_data)]");
                                        final JsonElement value = predicates.size() == 0 ? null : predicates.get(0).getAsJsonObject().get("custom_model_data");
                                        if (value != null) {
                                            if (asJsonArray3.contains(value)) {
                                                Messages.logWarning("Duplicate CustomModelData " + value.getAsInt() + " for item '" + removeExtension + "'. File: " + TextUtils.relativePath(file4));
                                            }
                                            else {
                                                // The material is looked up from the file name, for
                                                // example "diamond_sword" from diamond_sword.json.
                                                final Material findMaterial = ia.nms.MaterialResolver.instance.findMaterial(removeExtension);
                                                if (findMaterial == null) {
                                                    Messages.logWarning("Cannot find Bukkit material for model file: " + TextUtils.relativePath(file4));
                                                }
                                                else {
                                                    // An override is kept only if no custom item already
                                                    // uses the same material and custom_model_data
                                                    // value.
                                                    final CustomItemStack findItem = PluginInstance.getInstance().findItem(findMaterial, value.getAsInt());
                                                    if (findItem == null) {
                                                        asJsonArray2.add(next);
                                                    }
                                                    else {
                                                        Messages.logWarning("Skipped CustomModelData '" + value.getAsInt() + "' for item override '" + name + "'. Already used by ItemsAdder custom item '" + findItem.namespacedId + "'. Item file: " + findItem.getHolder().getFilePath());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else {
                                    existing.add("overrides", asJsonArray);
                                }
                            }
                            else {
                                hashMap.put(removeExtension, jsonObject);
                            }
                        }
                        else {
                            hashMap.put(removeExtension, jsonObject);
                        }
                    }
                    catch (final IOException ex) {
                        Messages.logError("Failed to process item file: " + TextUtils.relativePath(file4), ex);
                    }
                    catch (final Throwable t) {
                        Messages.logError("Malformed JSON " + TextUtils.relativePath(file4));
                        Messages.logError(t.getMessage());
                    }
                }
            }
        }
        // b is reused below in the font loop as the per-provider "no duplicates" flag.
        boolean b = true;
        for (final Map.Entry entry : (Set<Map.Entry>) this.itemModels.entrySet()) {
            try {
                b = true;
                final String s = (String) entry.getKey();
                final JsonObject object = (JsonObject)entry.getValue();
                // A file-based model with the same key receives the generated overrides appended
                // to its own. Otherwise the generated model is stored under that key.
                JsonObject json = hashMap.get(s);
                if (json != null) {
                    if (!json.has("overrides")) {
                        json.add("overrides", new JsonArray());
                    }
                    json.getAsJsonArray("overrides").addAll(object.getAsJsonArray("overrides"));
                }
                else {
                    b = false;
                    json = object;
                    hashMap.put(s, json);
                }
                VanillaOverrideModel.sortOverridesInPlace(json);
                final JsonArray asJsonArray4 = json.get("overrides").getAsJsonArray();
                // Append an override pointing back to the vanilla item model after the last custom one
                try {
                    // For example, if the last override has custom_model_data 1005 and a custom
                    // model, then for key "diamond_sword" an override with 1006 and model
                    // "item/diamond_sword" is added. An empty array or a predicate without the
                    // value throws, and the empty catch skips the fallback.
                    if (!asJsonArray4.get(asJsonArray4.size() - 1).getAsJsonObject().get("model").getAsString().equals("item/" + (String)entry.getKey())) {
                        final JsonObject jsonObject2 = new JsonObject();
                        final int asInt = asJsonArray4.get(asJsonArray4.size() - 1).getAsJsonObject().get("predicate").getAsJsonObject().get("custom_model_data").getAsInt();
                        jsonObject2.add("predicate", new JsonObject());
                        jsonObject2.getAsJsonObject("predicate").addProperty("custom_model_data", asInt + 1);
                        jsonObject2.addProperty("model", "item/" + (String)entry.getKey());
                        asJsonArray4.add(jsonObject2);
                    }
                }
                catch (final Exception ex2) {}
            }
            catch (final Throwable t2) {
                Messages.logError("Failed to process item file: " + (String)entry.getKey(), t2);
            }
        }
        // itemModels now also holds file-only models from the content folders, so build writes
        // them too.
        this.itemModels.clear();
        this.itemModels.putAll(hashMap);
        hashMap.clear();
        // defaultFont must be non-null here, so loadDefaultFont has to run first.
        if (!this.defaultFont.has("providers")) {
            this.defaultFont.add("providers", new JsonArray());
        }
        for (final File key2 : contentFolders) {
            final File file5 = new File(key2, "minecraft/font/default.json");
            if (file5.exists()) {
                JsonObject json2;
                try {
                    json2 = JsonUtils.readJson(file5);
                }
                catch (final JsonSyntaxException ex3) {
                    Messages.logError("Malformed JSON file. File: " + TextUtils.displayPath(file5.getAbsolutePath()));
                    Messages.logError(ex3.getMessage());
                    continue;
                }
                catch (final Throwable t3) {
                    Messages.logError("Error opening a custom font file. Make sure it's valid or delete it. File: " + TextUtils.displayPath(file5.getAbsolutePath()), t3);
                    continue;
                }
                if (json2 == null) {
                    continue;
                }
                if (!json2.has("providers")) {
                    continue;
                }
                // Chars already in defaultFont are collected once per font file, before its
                // providers are appended.
                final JsonArray collectFontChars = this.collectFontChars(this.defaultFont);
                final JsonArray asJsonArray5 = this.defaultFont.getAsJsonArray("providers");
                for (final JsonElement next2 : json2.getAsJsonArray("providers")) {
                    try {
                        final JsonObject asJsonObject2 = next2.getAsJsonObject();
                        // Only bitmap providers are checked. Other provider types are appended
                        // unchanged.
                        if (asJsonObject2.has("type") && asJsonObject2.get("type").getAsString().equals("bitmap")) {
                            if (!asJsonObject2.has("file")) {
                                Messages.logWarning("Missing 'file' property for provider. File: " + TextUtils.relativePath(file5));
                                Messages.logWarning(JsonUtils.toJsonString(asJsonObject2, true, true).replace("\\\"", "\""));
                                continue;
                            }
                            if (!asJsonObject2.has("chars")) {
                                Messages.logWarning("Missing 'chars' property for provider '" + asJsonObject2.get("file").getAsString() + "'. File: " + TextUtils.relativePath(file5));
                                continue;
                            }
                            // Any char row already present marks the whole provider as rejected.
                            // Each duplicate is logged, with the font image that owns it when one
                            // is found.
                            b = true;
                            final JsonArray asJsonArray6 = asJsonObject2.getAsJsonArray("chars");
                            for (final JsonElement next3 : asJsonArray6) {
                                if (collectFontChars.contains(next3)) {
                                    this.logProblem("Duplicate char ", next3, asJsonObject2, file5);
                                    if (next3.isJsonPrimitive()) {
                                        final FontImage byChar = PluginInstance.getInstance().fontImages.getByChar(next3.getAsString());
                                        if (byChar != null) {
                                            Messages.logWarning("It's already used by an ItemsAdder font_image '" + byChar.getNamespacedID() + "'.");
                                        }
                                    }
                                    b = false;
                                }
                            }
                            if (!b) {
                                continue;
                            }
                            // An ascent above the height is only reported. The provider is still
                            // used.
                            if (asJsonObject2.has("ascent") && asJsonObject2.has("height")) {
                                final int asInt2 = asJsonObject2.get("ascent").getAsInt();
                                final int asInt3 = asJsonObject2.get("height").getAsInt();
                                if (asInt2 > asInt3) {
                                    this.logProblem("Ascent " + asInt2 + " higher than height " + asInt3 + " ", asJsonArray6, asJsonObject2, file5);
                                }
                            }
                            final String asString = asJsonObject2.get("file").getAsString();
                            // "minecraft:" files are added without looking for the PNG.
                            // "ns:font/a.png" resolves to assets/ns/textures/font/a.png, and
                            // "font/a.png" resolves to assets/minecraft/textures/font/a.png.
                            if (asString.startsWith("minecraft:")) {
                                asJsonArray5.add(next2);
                            }
                            else {
                                String s2;
                                if (asString.contains(":")) {
                                    s2 = "assets/" + asString.replace(":", "/textures/");
                                }
                                else {
                                    s2 = "assets/minecraft/textures/" + asString;
                                }
                                // If the PNG exists, the provider is added and the PNG goes to
                                // extraFiles. Otherwise the provider is dropped with a warning.
                                final File resolveFile = PluginInstance.findFile(toAssetPath(s2, "png"));
                                if (resolveFile != null && resolveFile.exists()) {
                                    asJsonArray5.add(next2);
                                    this.extraFiles.add(resolveFile);
                                }
                                else {
                                    this.logProblem("png not found for ", asJsonArray6, asJsonObject2, file5);
                                }
                            }
                        }
                        else {
                            asJsonArray5.add(next2);
                        }
                    }
                    catch (final Throwable t4) {
                        Messages.logError("Error reading JSON file: " + TextUtils.relativePath(file5), t4);
                    }
                }
            }
        }
        // Every font image that has a file adds that file to extraFiles.
        for (final FontImage fontImage : PluginInstance.getInstance().fontImages.images.values()) {
            final File file6 = fontImage.getFile();
            if (file6 != null) {
                this.extraFiles.add(file6);
            }
        }
        // Runs last because it reads textureEntries, which loadItems filled.
        this.buildAtlases();
    }
    
    /**
     * Formats a warning with the element, its code points, the provider's file and the relative
     * source path. A one-element array is shown as its string, and other arrays or objects as JSON
     * text.
     */
    private void logProblem(final String s, final JsonElement jsonElement, final JsonObject jsonObject, final File file) {
        final String s2 = "'. File: " + TextUtils.relativePath(file);
        if (jsonElement.isJsonArray()) {
            if (jsonElement.getAsJsonArray().size() == 1) {
                final JsonElement value = jsonElement.getAsJsonArray().get(0);
                Messages.logWarning(s + value.getAsString() + " (" + FontImage.toCodepoints(value.getAsString()) + ") '" + jsonObject.get("file").getAsString() + s2);
            }
            else {
                Messages.logWarning(s + jsonElement + " (" + FontImage.toCodepoints(jsonElement.toString()) + ") '" + jsonObject.get("file").getAsString() + s2);
            }
        }
        else if (jsonElement.isJsonPrimitive()) {
            Messages.logWarning(s + jsonElement.getAsString() + " (" + FontImage.toCodepoints(jsonElement.getAsString()) + ") '" + jsonObject.get("file").getAsString() + s2);
        }
        else {
            Messages.logWarning(s + jsonElement + " (" + FontImage.toCodepoints(jsonElement.toString()) + ") '" + jsonObject.get("file").getAsString() + s2);
        }
    }
    
    /**
     * Flattens the chars arrays of every provider into one array of row strings. For example,
     * providers with ["ab","c"] and ["d"] give ["ab","c","d"], so duplicates are compared by whole
     * row.
     */
    JsonArray collectFontChars(final JsonObject jsonObject) {
        final JsonArray asJsonArray = (JsonArray)JsonUtils.parseDocument((JsonElement)jsonObject).read("$.providers[?(@.chars)].chars");
        final JsonArray array = new JsonArray();
        final Iterator<JsonElement> iterator = asJsonArray.iterator();
        while (iterator.hasNext()) {
            array.addAll(iterator.next().getAsJsonArray());
        }
        return array;
    }
    
    /**
     * Adds "assets/" when missing, turns every ':' into '/', and appends ".<ext>" unless the path
     * already ends with the extension. For example, ("ns:font/a","png") gives
     * "assets/ns/font/a.png".
     */
    public static String toAssetPath(final String s, final String str) {
        String s2 = "";
        if (!s.startsWith("assets/")) {
            s2 = "assets/";
        }
        String str2 = s2 + s.replace(":", "/");
        if (!str2.endsWith(str)) {
            str2 = str2 + "." + str;
        }
        return str2;
    }
    
    /**
     * Puts the asset type's folder after the namespace. For example, "ns:block/x" with a type
     * whose str is "textures" and extension "png" gives "assets/ns/textures/block/x.png".
     */
    public static String toAssetPathWithSeparator(final String s, final AssetType assetType, final String str) {
        String s2 = "";
        if (!s.startsWith("assets/")) {
            s2 = "assets/";
        }
        String str2 = s2 + s.replace(":", "/" + assetType.str + "/");
        if (!str2.endsWith(str)) {
            str2 = str2 + "." + str;
        }
        return str2;
    }
    
    public static boolean isVanillaKey(final String s) {
        // Both "minecraft:stone" and "stone" count as vanilla, while "ns:stone" does not.
        return s.startsWith("minecraft:") || !s.contains(":");
    }
    
    /**
     * Takes the relative path, lets replacePart handle the "contents/" and "/contents/" parts, and
     * returns the text before the first '/'.
     */
    public static String getNamespaceOf(final File file) {
        return StringUtils.substringBefore(TextUtils.replacePart(TextUtils.replacePart(TextUtils.relativePath(file), "contents/"), "/contents/"), "/");
    }
}
