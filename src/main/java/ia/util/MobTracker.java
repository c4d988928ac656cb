/*
 * Saves custom mob disguises to one file per entity when chunks, worlds or the plugin unload, and
 * puts them back on the same entities when chunks or worlds load again. Each save writes every
 * disguise of an entity as one text line, tagged with the chunk it was in. Each restore reads that
 * file, deletes it and checks the chunk still matches before restarting the disguises. The UUID
 * set of saved disguises lives in LibsDisguises and is shared by reflection. Two static maps hold
 * the restored mobs, and the trackable ones among them get their boss bars refreshed on a timer
 * and on teleports.
 */
package ia.util;

import dev.lone.itemsadder.api.Events.CustomEntityDeathEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.FlagWatcher;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;
import me.libraryaddict.disguise.disguisetypes.TargetedDisguise;
import me.libraryaddict.disguise.utilities.DisguiseUtilities;
import me.libraryaddict.disguise.utilities.parser.DisguiseParser;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.reflect.FieldUtils;
import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

import config.ServerVersionCheck;
import ia.nms.EntityTypeHelpers;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class MobTracker implements PluginListener {
    /**
     * Set by the constructor, so the most recently constructed tracker is the one returned by
     * getInstance.
     */
    private static MobTracker instance;
    final Plugin plugin;
    /**
     * Holds one file per entity, named after its UUID with a ".json" suffix whatever the content
     * format.
     */
    final File storageFolder;
    /**
     * Stays false when the LibsDisguises hook fails; the constructor then returns early, so
     * mobSpawner stays null and no boss bar timer is started.
     */
    public boolean enabled;
    /**
     * Handle on a static field, so it is always read with a null receiver.
     */
    Field savedDisguiseListField;

    /**
     * Maps entity UUID to CustomMob for every restored mob; saveDisguises only writes entities
     * present here.
     */
    public static final ConcurrentHashMap disguisedMobs = new ConcurrentHashMap();
    /**
     * Holds only the trackable subset of disguisedMobs, whose boss bars are refreshed by the timer
     * and on teleports.
     */
    public static final ConcurrentHashMap tickingMobs = new ConcurrentHashMap();

    public MobSpawner mobSpawner;

    public MobTracker(Plugin plugin) {
        MobTracker.instance = this;
        this.plugin = plugin;
        this.storageFolder = new File(plugin.getDataFolder() + File.separator + "storage" + File.separator + "mobs");
        try {
            // LibsDisguises keeps the UUIDs of saved disguises in this field, read reflectively
            this.savedDisguiseListField = Objects.requireNonNull(FieldUtils.getField(DisguiseUtilities.class, "savedDisguiseList", true));
        } catch (Throwable t) {
            Messages.logError("Failed to hook into LibsDisguises. Make sure you have the latest version installed.", t);
            this.enabled = false;
            return;
        }
        this.mobSpawner = new MobSpawner(plugin);

        // Seeds the saved-disguise set from files left by earlier runs, so loadDisguises
        // recognises those entities.
        this.init();

        // First run after 20 ticks, then every 200 ticks (ten seconds at 20 ticks per second); it
        // runs off the main thread, which is why the map iterated here is concurrent.
        TaskScheduler.runAsyncTimer((Consumer<BukkitRunnable>) runnable -> {
            Iterator iterator = tickingMobs.values().iterator();

            while(iterator.hasNext()) {
                CustomMob customMob = (CustomMob)iterator.next();
                customMob.updateBossBar();
            }

        }, 20L, 200L);

        this.enabled = true;
    }

    public static MobTracker getInstance() {
        return MobTracker.instance;
    }

    public void registerListeners() {
        EventHelper.registerListenerOnce(this, this.plugin);
    }

    /**
     * Scans the folder recursively for ".json" files and adds each file name, minus its suffix, as
     * a UUID; a missing folder means nothing was saved yet.
     */
    private void init() {
        if (!this.storageFolder.exists()) {
            return;
        }
        Iterator iterator = FileUtils.listFiles(this.storageFolder, new String[]{"json"}, true).iterator();

        while(iterator.hasNext()) {
            File file = (File) iterator.next();
            this.getSavedDisguiseList().add(UUID.fromString(file.getName().replace(".json", "")));
        }
    }

    private File getStorageFile(Entity entity) {
        return new File(this.storageFolder, entity.getUniqueId().toString() + ".json");
    }

    /**
     * Returns the library's live static set, so every add or remove made through it changes
     * LibsDisguises' own saved-disguise state.
     */
    public HashSet getSavedDisguiseList() {
        try {
            return (HashSet) this.savedDisguiseListField.get((Object) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each value of the library map is the set of disguises of one entity; the first disguise with
     * a live entity saves the whole set once, then the inner loop breaks. The count reports sets
     * handed to saveDisguises, not successful writes.
     */
    public void saveAll() {
        Messages.logInfo("Saving custom entities...");
        int saved = 0;
        Iterator iterator = DisguiseUtilities.getDisguises().values().iterator();

        while(iterator.hasNext()) {
            Set disguises = (Set) iterator.next();
            Iterator disguiseIterator = disguises.iterator();

            while(disguiseIterator.hasNext()) {
                TargetedDisguise disguise = (TargetedDisguise) disguiseIterator.next();
                if (disguise.getEntity() != null) {
                    this.saveDisguises(disguise.getEntity(), disguise.getEntity().getUniqueId(), (Disguise[]) disguises.toArray(new Disguise[0]));
                    ++saved;
                    break;
                }
            }
        }

        Messages.logInfo("Saved " + saved + " custom entities successfully!");
    }

    /**
     * Returns true only after a file is written. It returns false for an untracked UUID, for a
     * null or empty array (deleting any file recorded earlier) and for any exception.
     */
    public boolean saveDisguises(Entity entity, UUID uuid, Disguise[] disguises) {
        if (!this.storageFolder.exists()) {
            this.storageFolder.mkdirs();
        }

        if (!disguisedMobs.containsKey(uuid)) {
            return false;
        } else {
            try {
                File file = this.getStorageFile(entity);
                if (disguises != null && disguises.length != 0) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    // All edits below are made on clones, so the live disguises keep their entity,
                    // helmet and custom data untouched. Custom data is copied onto each clone
                    // explicitly.
                    Disguise[] toWrite = new Disguise[disguises.length];

                    int i;
                    for(i = 0; i < disguises.length; ++i) {
                        Disguise copy = disguises[i].clone();
                        Iterator entryIterator = disguises[i].getCustomData().entrySet().iterator();

                        while(entryIterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) entryIterator.next();
                            copy.addCustomData((String) entry.getKey(), entry.getValue());
                        }
                        // Records the chunk key so that a restore only succeeds if the entity is
                        // still in the chunk it was saved from.
                        copy.addCustomData("UnloadLocation", this.getChunkKey(entity));

                        FlagWatcher watcher = copy.getWatcher();
                        // The potion colour is cleared before writing; loadDisguises sets it back
                        // to white when reading.
                        if (watcher.getHelmet().getType() == Material.POTION) {
                            watcher.setHelmet(ItemUtils.clearPotionColor(watcher.getHelmet()));
                        }

                        copy.setEntity((Entity) null);
                        toWrite[i] = copy;
                    }

                    // Writes one disguise per line with no trailing newline, matching the split on
                    // "\n" in loadDisguises; the text format is told apart from legacy JSON by its
                    // first character.
                    PrintWriter writer = new PrintWriter(file, "UTF-8");

                    for(i = 0; i < toWrite.length; ++i) {
                        Disguise disguise = toWrite[i];
                        writer.write(DisguiseParser.parseToString(disguise, true, true));
                        if (i + 1 < toWrite.length) {
                            writer.write("\n");
                        }
                    }

                    writer.close();
                    // Registers the UUID only after a successful write, so loadDisguises will look
                    // for this file.
                    this.getSavedDisguiseList().add(uuid);
                    return true;
                } else {
                    // An empty disguise list removes a previously saved file instead of writing an
                    // empty one.
                    if (this.getSavedDisguiseList().contains(uuid)) {
                        file.delete();
                    }

                    return false;
                }
            } catch (StackOverflowError | Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Builds "world_chunkX_chunkZ" from chunk coordinates; an entity at block x=50, z=-70 in
     * "world" is in chunk 3, -5 and gives "world_3_-5".
     */
    private String getChunkKey(Entity entity) {
        Chunk chunk = entity.getLocation().getChunk();
        return chunk.getWorld().getName() + "_" + chunk.getX() + "_" + chunk.getZ();
    }

    private boolean matchesChunkKey(Entity entity, String key) {
        return this.getChunkKey(entity).equals(key);
    }

    /**
     * Never returns null. Every missing, empty, unreadable or unsupported case yields an empty
     * array, checked in order: the folder, then the saved set, then the file. A registered UUID
     * without a file is dropped from the set.
     */
    public Disguise[] loadDisguises(Entity entity, boolean delete) {
        if (!this.storageFolder.exists()) {
            return new Disguise[0];
        } else if (!DisguiseUtilities.isSavedDisguise(entity.getUniqueId())) {
            return new Disguise[0];
        } else {
            File file = this.getStorageFile(entity);
            if (!file.exists()) {
                this.getSavedDisguiseList().remove(entity.getUniqueId());
                return new Disguise[0];
            } else {
                Disguise[] disguises;
                try {
                    String content;
                    try (FileInputStream fs = new FileInputStream(file);
                         InputStreamReader inputStreamReader = new InputStreamReader(fs, StandardCharsets.UTF_8);
                         BufferedReader reader = new BufferedReader(inputStreamReader)) {
                        // Rejoins the lines with "\n", rebuilding exactly what saveDisguises
                        // wrote.
                        content = reader.lines().collect(Collectors.joining("\n"));
                    }

                    // Deletion happens after reading but before parsing, so a corrupted file is
                    // removed too when delete is true; removeDisguises also clears both maps and
                    // the boss bar.
                    if (delete) {
                        this.removeDisguises(entity);
                    }

                    if (content.isEmpty()) {
                        return new Disguise[0];
                    }

                    // Text lines start with a letter, while a legacy JSON array starts with "[",
                    // so the first character picks the parser.
                    if (Character.isAlphabetic(content.charAt(0))) {
                        String[] lines = content.split("\n");
                        disguises = new Disguise[lines.length];

                        for(int i = 0; i < disguises.length; ++i) {
                            disguises[i] = DisguiseParser.parseDisguise(lines[i]);
                            FlagWatcher watcher = disguises[i].getWatcher();
                            if (watcher.getHelmet().getType() == Material.POTION) {
                                // Undoes the colour clearing done in saveDisguises by setting
                                // potion helmets to white.
                                watcher.setHelmet(ItemUtils.setPotionColor(watcher.getHelmet(), Color.WHITE));
                            }
                        }
                    } else {
                        // Legacy JSON files are not read on Java 16 and newer
                        if (MobTracker.modernJava) {
                            return new Disguise[0];
                        }

                        disguises = (Disguise[]) DisguiseUtilities.getGson().fromJson(content, Disguise[].class);
                    }

                    // Gson can return null, for example for the content "null", which is mapped to
                    // an empty array here.
                    return disguises == null ? new Disguise[0] : disguises;
                } catch (Throwable e) {
                    Messages.logError("Corrupted mob file for entity " + entity.getUniqueId());
                    e.printStackTrace();
                    return new Disguise[0];
                }
            }
        }
    }

    /**
     * The boss bar is removed first because the CustomMob can only be found while its tickingMobs
     * entry still exists. After that the saved-set entry, the file and both map entries are
     * cleared.
     */
    public void removeDisguises(Entity entity) {
        CustomMob customMob = (CustomMob)tickingMobs.get(entity.getUniqueId());
        if (customMob != null) {
            customMob.removeBossBar();
        }

        this.getSavedDisguiseList().remove(entity.getUniqueId());
        if (!this.storageFolder.exists()) {
            this.storageFolder.mkdirs();
        }

        File file = this.getStorageFile(entity);
        if (file.exists()) {
            file.delete();
        }

        disguisedMobs.remove(entity.getUniqueId());
        tickingMobs.remove(entity.getUniqueId());
    }

    /**
     * Always deletes the stored file while loading it.
     */
    private boolean restoreDisguise(Entity entity) {
        return this.tryRestoreDisguise(entity, true);
    }

    /**
     * Returns false without touching the entity when nothing was saved. When the first disguise
     * lacks the mob id or chunk tag, or was saved in another chunk, the data is removed and the
     * entity itself is removed from the world.
     */
    private boolean tryRestoreDisguise(Entity entity, boolean autoRemove) {
        Disguise[] disguises = this.loadDisguises(entity, autoRemove);
        if (disguises.length <= 0) {
            return false;
        } else if (disguises[0].hasCustomData("ItemsAdderMob") && disguises[0].hasCustomData("UnloadLocation") && this.matchesChunkKey(entity, (String)disguises[0].getCustomData("UnloadLocation"))) {
            DisguiseUtilities.resetPluginTimer();

            for (Disguise disguise : disguises) {
                disguise.setEntity(entity);
                disguise.startDisguise();
            }

            // The disguises are already started at this point, so a false return here leaves the
            // entity disguised but registered in neither map.
            CustomItemStack customItemStack = PluginInstance.getInstance().getItem((String)disguises[0].getCustomData("ItemsAdderMob"));
            if (customItemStack == null) {
                return false;
            } else if (!customItemStack.interactions.has("mob")) {
                return false;
            } else {
                MobType mobType = (MobType)customItemStack.interactions.get("mob");
                // Only the first disguise carries the mob data and is cast to MobDisguise.
                CustomMob customMob = CustomMob.of(mobType, (MobDisguise)disguises[0]);
                disguisedMobs.put(entity.getUniqueId(), customMob);
                if (mobType.trackable) {
                    tickingMobs.put(entity.getUniqueId(), customMob);
                }

                return true;
            }
        } else {
            this.removeDisguises(entity);
            entity.remove();
            return false;
        }
    }

    /**
     * Loads the spawner first, then tries every entity in every loaded world, with no type filter,
     * unlike the load handlers.
     */
    public void restoreAllDisguises() {
        this.mobSpawner.load();
        int restored = 0;
        Iterator worldIterator = Bukkit.getWorlds().iterator();

        while(worldIterator.hasNext()) {
            World world = (World) worldIterator.next();
            Iterator entityIterator = world.getEntities().iterator();

            while(entityIterator.hasNext()) {
                Entity entity = (Entity) entityIterator.next();
                if (this.restoreDisguise(entity)) {
                    ++restored;
                }
            }
        }
    }

    /**
     * Reacts only to this plugin's own disable. Boss bars are removed first, then every disguised
     * entity is saved.
     */
    @EventHandler
    void onPluginDisable(PluginDisableEvent e) {
        if (e.getPlugin().getName().equals(this.plugin.getName())) {
            Iterator iterator = tickingMobs.values().iterator();

            while(iterator.hasNext()) {
                CustomMob customMob = (CustomMob)iterator.next();
                customMob.removeBossBar();
            }

            this.saveAll();
        }
    }

    /**
     * Saves every disguised entity in the chunk; saveDisguises itself skips entities not in
     * disguisedMobs. The in-memory map entries are kept here.
     */
    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        for (Entity entity : event.getChunk().getEntities()) {
            Disguise[] disguises = DisguiseAPI.getDisguises(entity);
            if (disguises.length > 0) {
                this.saveDisguises(entity, entity.getUniqueId(), disguises);
            }
        }

    }

    /**
     * Same as the chunk unload handler, but it also skips players.
     */
    @EventHandler
    public void onWorldUnload(WorldUnloadEvent event) {
        Iterator iterator = event.getWorld().getEntities().iterator();

        while(iterator.hasNext()) {
            Entity entity = (Entity) iterator.next();
            if (entity.getType() == EntityType.PLAYER) {
                continue;
            }

            Disguise[] disguises = DisguiseAPI.getDisguises(entity);
            if (disguises.length <= 0) {
                continue;
            }

            this.saveDisguises(entity, entity.getUniqueId(), disguises);
        }
    }

    /**
     * Newly generated chunks have no saved mobs. On 1.17 and newer the restore waits 100 ticks and
     * then runs only if the chunk is still loaded.
     */
    @EventHandler
    public void onChunkLoad(ChunkLoadEvent event) {
        if (!event.isNewChunk()) {
            if (ServerVersionCheck.isMc117Plus) {
                TaskScheduler.runSyncLater(() -> {
                    this.restoreChunkMobs(event, true);
                }, 100L);
            } else {
                this.restoreChunkMobs(event, false);
            }

        }
    }

    @EventHandler
    public void onWorldLoad(WorldLoadEvent event) {
        Iterator iterator = event.getWorld().getEntities().iterator();

        while(iterator.hasNext()) {
            Entity entity = (Entity) iterator.next();
            // Players, armor stands, dropped items and types the helper filter ignores are never
            // restored.
            if (entity.getType() != EntityType.PLAYER && entity.getType() != EntityType.ARMOR_STAND && !EntityTypeHelpers.Filter.isIgnored(entity.getType()) && entity.getType() != EntityType.DROPPED_ITEM) {
                this.restoreDisguise(entity);
            }
        }

    }

    /**
     * The loaded check is only requested by the delayed path, since the chunk may have unloaded
     * during the wait.
     */
    private void restoreChunkMobs(ChunkLoadEvent event, boolean checkChunkLoaded) {
        if (checkChunkLoaded) {
            if (!BlockUtils.isLoaded(event.getChunk())) {
                return;
            }
        }

        for (Entity entity : event.getChunk().getEntities()) {
            if (entity.getType() != EntityType.PLAYER && entity.getType() != EntityType.ARMOR_STAND && !EntityTypeHelpers.Filter.isIgnored(entity.getType()) && entity.getType() != EntityType.DROPPED_ITEM) {
                this.restoreDisguise(entity);
            }
        }

    }

    /**
     * Acts only on non-player entities that are disguised and tracked in disguisedMobs. Listeners
     * get the death event before the boss bar, file and map entries are cleared.
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        if (event.getEntity().getType() != EntityType.PLAYER) {
            Entity entity = event.getEntity();
            if (isDisguised(entity)) {
                CustomMob customMob = (CustomMob)disguisedMobs.get(entity.getUniqueId());
                if (customMob != null) {
                    customMob.removeBossBar();
                    Bukkit.getPluginManager().callEvent(new CustomEntityDeathEvent(entity, customMob));
                    DisguiseUtilities.resetPluginTimer();
                    this.removeDisguises(entity);
                }
            }
        }
    }

    /**
     * MONITOR with ignoreCancelled runs after other handlers and only for teleports that actually
     * happen, refreshing every tracked boss bar at once.
     */
    @EventHandler(
        ignoreCancelled = true,
        priority = EventPriority.MONITOR
    )
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        Iterator iterator = tickingMobs.values().iterator();

        while(iterator.hasNext()) {
            CustomMob customMob = (CustomMob)iterator.next();
            customMob.updateBossBar();
        }

    }

    /**
     * True for any LibsDisguises disguise, not only for mobs tracked by this class.
     */
    public static boolean isDisguised(Entity entity) {
        return DisguiseAPI.getDisguises(entity).length > 0;
    }

    /**
     * When true, loadDisguises refuses legacy JSON files.
     */
    private static boolean modernJava;

    static {
        // The optional "1." prefix is skipped, so "1.8.0_292" gives 8 (false) and "17.0.2" gives
        // 17 (true). A version with no digits counts as modern, and an unparsable number keeps the
        // default of 16, which is also modern.
        Matcher matcher = Pattern.compile("(?:1\\.)?(\\d+)").matcher(System.getProperty("java.version"));
        if (!matcher.find()) {
            modernJava = true;
        } else {
            int j = 16;
            try {
                j = Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
            }

            modernJava = (j >= 16);
        }
    }
}
