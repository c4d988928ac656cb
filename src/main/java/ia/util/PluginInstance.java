package ia.util;

import dev.lone.itemsadder.Main;

/** The plug-in's registry: what it has loaded, and the parts that use it. */
public class PluginInstance {
    private static PluginInstance instance;
    /** the plug-in's data folder, ending in a separator */
    public static String dataPath;

    {
        // Runs before the field initializers further down, since they run in textual order, so
        // code they start already finds getInstance() and dataPath set.
        instance = this;
        dataPath = Main.getInstance().getDataFolder().getPath() + java.io.File.separator;
    }

    public final Main plugin;
    /** whether the jar check (UpdateChecker, on the PluginLoadEvent of the first load) cancelled loading the data */
    private Boolean loadCancelled;
    public boolean loaded;
    public boolean enabled;

    public PluginInstance(Main plugin) {
        this.plugin = plugin;
    }

    public static PluginInstance getInstance() {
        return instance;
    }

    /**
     * Loads the content (again on /iareload): reads every contents/<namespace>/configs/**.yml, then builds
     * what they define, one step after the other over all of them, so a step may use what an earlier one
     * built in any file (an item the gun of another file shoots). The commands and the catalogue answer
     * once it is loaded.
     */
    public void load() {
        // The event is fired only on the first load and its answer is kept, so a cancelled first
        // load also makes every later reload return here.
        if (loadCancelled == null) {
            PluginLoadEvent loadEvent = new PluginLoadEvent();
            org.bukkit.Bukkit.getPluginManager().callEvent(loadEvent);
            loadCancelled = loadEvent.isCancelled();
        }
        if (loadCancelled) {
            return;
        }
        // Cleared before anything is read, so the lookups below answer "not loaded" during the
        // rebuild and a reload starts from nothing rather than adding to the previous content.
        loaded = false;
        configFiles.clear();
        items.clear();
        namespaces.clear();
        materials.clear();
        blockLoots.clear();
        mobLoots.clear();
        java.io.File contents = new java.io.File(plugin.getDataFolder(), "contents");
        contentFolders.clear();
        // Refilled in place because the list is final and findFile, findFiles and getModelFiles
        // read it.
        contentFolders.addAll(findContentFolders(contents));
        java.io.File[] folders = contents.listFiles(java.io.File::isDirectory);
        if (folders != null) {
            // Folders are sorted and so are the files inside each one, so the load order, and with
            // it which item a bare id finds first, is the same on every run and every OS.
            java.util.Arrays.sort(folders);
            for (java.io.File folder : folders) {
                java.io.File configs = new java.io.File(folder, "configs");
                // A namespace folder without configs adds no namespace, even if it has a
                // resourcepack folder.
                if (!configs.isDirectory()) {
                    continue;
                }
                namespaces.add(folder.getName());
                java.util.List<java.io.File> files = new java.util.ArrayList<>(org.apache.commons.io.FileUtils.listFiles(configs, new String[]{"yml"}, true));
                java.util.Collections.sort(files);
                for (java.io.File file : files) {
                    // The path is relative to the data folder and always uses '/', for example
                    // "contents/foo/configs/a.yml"; namespaceOf splits on '/', so Windows
                    // separators must be replaced.
                    String path = plugin.getDataFolder().toPath().relativize(file.toPath()).toString().replace('\\', '/');
                    configFiles.put(path, new ConfigFile(plugin, true, path, false, false, false));
                }
            }
        }
        java.util.List<ItemLoader> itemLoaders = new java.util.ArrayList<>();
        for (ConfigFile file : configFiles.values()) {
            itemLoaders.add(new ItemLoader(this, file, namespaceOf(file)));
        }
        // Each pass runs over every file before the next pass starts, so links and loots can name
        // an item defined in any file.
        itemLoaders.forEach(ItemLoader::loadItems);
        itemLoaders.forEach(ItemLoader::loadLinks);
        itemLoaders.forEach(ItemLoader::loadLoots);
        // These run after the three item passes, so they see every loaded item.
        IntegrationsLoader.load(this);
        BlockLoader.load(this);
        FurnitureLoader.load(this);
        FontImageLoader.load(this);
        RecipeLoader.load(this);
        MobLoader.load(this);
        PopulatorLoader.load(this);
        Messages.logInfo("Loaded " + items.size() + " items from " + configFiles.size() + " files of " + namespaces.size() + " namespaces");
        // Set before the event is fired, so its listeners find the content already loaded.
        loaded = true;
        enabled = true;
        org.bukkit.Bukkit.getPluginManager().callEvent(new dev.lone.itemsadder.api.Events.ItemsAdderLoadDataEvent());
    }

    /** The namespace of a content file: the folder under contents/ it is in. */
    public static String namespaceOf(ConfigFile file) {
        // Index 1 is the folder after "contents": "contents/foo/configs/a.yml" gives "foo".
        return file.getRelativePath().split("/")[1];
    }

    /** Whether a custom item (a mob's item too) has this namespaced id. */
    public boolean isRegistered(String namespacedId) {
        return items.containsKey(namespacedId);
    }

    public java.util.List<String> getTreeNames(String query) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object id : TreePopulator.populatorsByName.keySet()) {
            if (id.toString().contains(query)) {
                names.add(id.toString());
            }
        }
        return names;
    }

    /** The names of the stats that the online players have. */
    public java.util.List<String> getPlayerStatNames(String query) {
        // A TreeSet sorts the names and merges the ones that several players share.
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (dev.lone.LoneLibs.nbt.nbtapi.NBTFile stats : statsManager.playerStats.values()) {
            for (String name : stats.getKeys()) {
                if (name.contains(query)) {
                    names.add(name);
                }
            }
        }
        return new java.util.ArrayList<>(names);
    }

    /** the drop rules of leaves, by the custom block they drop from */
    public final LeafDrops leafDrops = new LeafDrops();

    public static class LeafDrops {
        public final java.util.Map<CustomBlock, java.util.List<LeafDropWrapper>> rulesByBlock = new java.util.HashMap<>();
    }

    /** every loaded custom item by namespaced id, in load order */
    public final java.util.LinkedHashMap<String, CustomItemStack> items = new java.util.LinkedHashMap<>();
    /** the same map, untyped as its readers take it */
    public final java.util.LinkedHashMap customItems = items;
    /** the namespaces of the loaded content (the folders of contents/ that have configs) */
    public final java.util.HashSet<String> namespaces = new java.util.HashSet<>();
    /** the vanilla materials the loaded custom items are made of */
    public final java.util.HashSet<org.bukkit.Material> materials = new java.util.HashSet<>();
    /** what the listeners do, per event type, with the custom item involved */
    public final ActionBindings actionBindings = new ActionBindings();
    /**
     * Both names refer to the same ActionBindings object.
     */
    public final ActionBindings interactActions = actionBindings;
    public final ActionBindings actionRegistry = actionBindings;
    /** the extra drops of vanilla blocks (by block type) and of mobs (by entity type) */
    public final java.util.List<MaterialIngredient> blockLoots = new java.util.ArrayList<>();
    public final java.util.List<EntityDropRule> mobLoots = new java.util.ArrayList<>();

    /** The custom item of a namespaced id ("namespace:id"; a bare id finds the first item that has it), or null. */
    public CustomItemStack getCustomItem(String id) {
        if (id == null) {
            return null;
        }
        // An exact namespaced id is tried first. An id containing ':' never falls back to the
        // bare-id scan.
        CustomItemStack item = items.get(id);
        if (item != null || id.contains(":")) {
            return item;
        }
        // The first match in load order wins: with "a:ruby" and "b:ruby" loaded, "ruby" finds
        // "a:ruby".
        for (CustomItemStack candidate : items.values()) {
            if (candidate.getId().equals(id)) {
                return candidate;
            }
        }
        return null;
    }

    /** The custom item a stack is (from its NBT), or null for a vanilla stack or an item that isn't loaded. */
    public CustomItemStack getCustomItem(org.bukkit.inventory.ItemStack stack) {
        if (!CustomItemStack.isCustomItem(stack)) {
            return null;
        }
        // This is null too when the stack's id is no longer among the loaded items, as after a
        // reload that dropped it.
        return items.get(CustomItemStack.namespacedIdOf(stack));
    }

    public CustomItemStack getItem(String id) {
        return getCustomItem(id);
    }

    public CustomItemStack getItem(org.bukkit.inventory.ItemStack stack) {
        return getCustomItem(stack);
    }

    public CustomItemStack getByItemStack(org.bukkit.inventory.ItemStack stack) {
        return getCustomItem(stack);
    }

    public CustomItemStack findCustomItem(org.bukkit.inventory.ItemStack stack) {
        return getCustomItem(stack);
    }

    public CustomItemStack getByNamespacedId(String namespacedId) {
        return getCustomItem(namespacedId);
    }

    public CustomContent getCustomContent(String namespacedId) {
        return getCustomItem(namespacedId);
    }

    /** The custom item of this material that uses this custom model data, or null. */
    public CustomItemStack findItem(org.bukkit.Material material, int customModelData) {
        // This is a linear scan over all items, and the first match in load order wins.
        for (CustomItemStack item : items.values()) {
            if (item.getType() == material && item.hasCustomModelData() && item.getCustomModelData() == customModelData) {
                return item;
            }
        }
        return null;
    }

    /** A new stack of a custom item (namespaced or bare id) or of a vanilla material ("minecraft:" optional); null if neither. */
    public org.bukkit.inventory.ItemStack getItemById(Object configValue) {
        if (configValue == null) {
            return null;
        }
        String id = configValue.toString();
        CustomItemStack item = getCustomItem(id);
        if (item != null) {
            return item.toItemStack();
        }
        // Every "minecraft:" is stripped, then the name is upper-cased with Locale.ROOT so that
        // the result doesn't depend on the server's locale: "minecraft:stone" gives STONE.
        org.bukkit.Material material = org.bukkit.Material.getMaterial(id.replace("minecraft:", "").toUpperCase(java.util.Locale.ROOT));
        return material == null ? null : new org.bukkit.inventory.ItemStack(material);
    }

    public org.bukkit.inventory.ItemStack getItemStack(String id) {
        return getItemById(id);
    }

    /** The stack to hand out for a shown one: a fresh stack of its custom item (same amount), else the stack itself. */
    public org.bukkit.inventory.ItemStack resolveItem(org.bukkit.inventory.ItemStack stack) {
        CustomItemStack item = getCustomItem(stack);
        if (item == null) {
            return stack;
        }
        org.bukkit.inventory.ItemStack result = item.toItemStack();
        // Only the amount is taken from the shown stack. Everything else comes from the custom
        // item.
        result.setAmount(stack.getAmount());
        return result;
    }

    /** The namespaced ids of the custom items, those starting with the prefix (by namespaced id or bare id). */
    public java.util.List<String> getItemNames(String prefix) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (CustomItemStack item : items.values()) {
            // An empty prefix matches every item. "ru" matches "a:ruby" through its bare id.
            if (item.getNamespacedID().startsWith(prefix) || item.getId().startsWith(prefix)) {
                names.add(item.getNamespacedID());
            }
        }
        return names;
    }

    public java.util.List<String> getItemNamesOfMaterial(org.bukkit.Material material, String prefix) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String name : getItemNames(prefix)) {
            // The names come from items, so this lookup always finds an item.
            if (items.get(name).getType() == material) {
                names.add(name);
            }
        }
        return names;
    }

    /** As getItemNames, of the items that have the behaviour of that name ("mob", "furniture" ...). */
    public java.util.List<String> getItemNamesOfType(String prefix, String type) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String name : getItemNames(prefix)) {
            if (items.get(name).interactions.has(type)) {
                names.add(name);
            }
        }
        return names;
    }

    /** what lights up around light-emitting custom blocks; null when the server has none */
    public LightProvider lightProvider;
    /** the custom block data of the loaded regions of every world (world/itemsadder/regions/r.X.Z.pregion) */
    public final ChunkRegionCache regionCache = new ChunkRegionCache(Main.getInstance(), "regions");
    /** the custom block listener: places custom blocks for the actions and the note block listener */
    public final CustomBlockListener customBlockPlacer = new CustomBlockListener(Main.getInstance(), this);
    public final BlockUpdater blockUpdater = new BlockUpdater();
    public final Placements placements = new Placements();

    public ChunkRegionCache getChunkRegionCache() {
        return regionCache;
    }

    public CachedRegion getRegion(org.bukkit.block.Block block) {
        return regionCache.getRegionOfBlock(block);
    }

    public CachedRegion getRegion(org.bukkit.Chunk chunk) {
        return regionCache.getRegionOfChunk(chunk);
    }

    /** The custom block of a namespaced id (or bare id), or null. */
    public CustomBlock getCustomBlock(String id) {
        CustomItemStack item = getCustomItem(id);
        return item instanceof CustomBlock ? (CustomBlock) item : null;
    }

    /** As getCustomBlock(id), logging a warning when there is none. */
    public CustomBlock getCustomBlock(String id, boolean warnIfMissing) {
        CustomBlock block = getCustomBlock(id);
        if (block == null && warnIfMissing) {
            Messages.logWarning("No custom block '" + id + "'");
        }
        return block;
    }

    /** The custom block a stack places, or null. */
    public CustomBlock getCustomBlock(org.bukkit.inventory.ItemStack stack) {
        CustomItemStack item = getCustomItem(stack);
        return item instanceof CustomBlock ? (CustomBlock) item : null;
    }

    public boolean hasCustomBlock(String id) {
        return getCustomBlock(id) != null;
    }

    public boolean isCustomBlockItem(org.bukkit.inventory.ItemStack stack) {
        return getCustomBlock(stack) != null;
    }

    /** Whether shears harvest the block (strings and leaves). */
    public boolean isShearable(CustomBlock block) {
        // Besides strings, any custom block whose material name ends in "_LEAVES" counts.
        return block.placementType == PlacementType.REAL_WIRE || block.getType().name().endsWith("_LEAVES");
    }

    /** Whether a custom block (not a liquid) is at the block. */
    public static boolean isCustomBlock(org.bukkit.block.Block block) {
        // This cheap check on the block runs first, and the region cache is only consulted when it
        // passes.
        if (!CustomBlock.mayBeCustomBlock(block)) {
            return false;
        }
        CachedRegion region = getInstance().getRegion(block);
        // A region that isn't cached counts as no custom block.
        return region != null && region.isCustomBlock(block);
    }

    /** Whether the location was marked a moment ago (a block next to a custom note block changed): it is left alone. */
    public static boolean isProtected(org.bukkit.Location location) {
        return getInstance().placements.isMarked(location);
    }

    /** Puts back the state of the custom blocks next to a changed block, once vanilla has updated them. */
    public static final class BlockUpdater {
        public void update(org.bukkit.Location location, boolean applyPhysics) {
            // Runs one tick later so that the state vanilla just gave the neighbours gets
            // overwritten.
            TaskScheduler.runSyncLater(() -> restoreNeighbours(location.getBlock(), null, applyPhysics), 1L);
        }

        public void updateNoteBlock(org.bukkit.Location location) {
            TaskScheduler.runSyncLater(() -> restoreNeighbours(location.getBlock(), org.bukkit.Material.NOTE_BLOCK, false), 1L);
        }

        /** After a chorus plant carrier was placed: its neighbours' connections changed. */
        public void updateTransparent(org.bukkit.Location location) {
            TaskScheduler.runSyncLater(() -> {
                org.bukkit.block.Block block = location.getBlock();
                // Every transparent neighbour is restored first and the placed block last.
                for (org.bukkit.block.BlockFace face : LocationUtil.ALL_FACES) {
                    org.bukkit.block.Block neighbour = block.getRelative(face);
                    if (CustomBlock.isTransparentBlockType(neighbour.getType())) {
                        restore(neighbour, false);
                    }
                }
                restore(block, false);
            }, 1L);
        }

        private static void restoreNeighbours(org.bukkit.block.Block block, org.bukkit.Material only, boolean applyPhysics) {
            for (org.bukkit.block.BlockFace face : LocationUtil.ALL_FACES) {
                org.bukkit.block.Block neighbour = block.getRelative(face);
                if (only == null || neighbour.getType() == only) {
                    restore(neighbour, applyPhysics);
                }
            }
        }

        private static void restore(org.bukkit.block.Block block, boolean applyPhysics) {
            if (!isCustomBlock(block)) {
                return;
            }
            CustomBlock customBlock = getInstance().getCustomBlock(getInstance().getRegion(block).getBlockId(block));
            // Null when the stored id no longer names a loaded custom block. Such a block is left
            // as it is.
            if (customBlock != null) {
                customBlock.updatePhysics(block, applyPhysics);
            }
        }
    }

    /** Locations marked for a moment (a second) after a block next to a custom note block changed. */
    public static final class Placements {
        private static final long MARK_MILLIS = 1000;
        private final java.util.Map<org.bukkit.Location, Long> marks = new java.util.concurrent.ConcurrentHashMap<>();

        public void markLocation(org.bukkit.Location location) {
            long now = System.currentTimeMillis();
            // Expired marks are pruned on every new mark, so the map only holds marks from about
            // the last second.
            marks.values().removeIf(time -> now - time > MARK_MILLIS);
            // The key is the block location, so any location inside the same block matches in
            // isMarked.
            marks.put(location.getBlock().getLocation(), now);
        }

        public boolean isMarked(org.bukkit.Location location) {
            Long time = marks.get(location.getBlock().getLocation());
            // The check is inclusive: a mark made at time t still holds at t + 1000 ms.
            return time != null && System.currentTimeMillis() - time <= MARK_MILLIS;
        }
    }

    /** The furniture each player has just placed (see FurnitureTracker). */
    public final FurnitureTracker seats = new FurnitureTracker();

    /** Whether a right click on the block is the block's own (a custom block): no furniture is placed against it. */
    public static boolean isProtectedBlock(org.bukkit.block.Block block) {
        return isCustomBlock(block);
    }

    /** Whether the item is a custom item having the behaviour of this name (e.g. "furniture"). */
    public boolean hasNamespacedId(org.bukkit.inventory.ItemStack item, String behaviour) {
        CustomItemStack custom = item == null ? null : getCustomItem(item);
        return custom != null && custom.interactions.has(behaviour);
    }

    public final RecipeRegistry recipeRegistry = new RecipeRegistry();
    public final MetaRecipeManager metaRecipeManager = new MetaRecipeManager();
    public final KitManager kitManager = new KitManager();
    public final MatchingManager matchingManager = new MatchingManager();
    public final TagManager tagManager = new TagManager();
    public GuiManager guiManager;
    /** the crafting-table recipes' listener; made anew by each load */
    public RecipeManager recipeManager;

    /** the zip the pack is built into */
    public static String packZipPath;
    /** the assets folder of each contents/<namespace>/resourcepack, whose files go in the pack */
    public final java.util.List<java.io.File> contentFolders;
    {
        java.io.File dataFolder = Main.getInstance().getDataFolder();
        packZipPath = new java.io.File(dataFolder, "output/generated.zip").getPath();
        // Filled once here and refilled by every load().
        contentFolders = findContentFolders(new java.io.File(dataFolder, "contents"));
    }
    public final FontImageRegistry fontImages = new FontImageRegistry();
    public final PlayerHudsManager playerHuds = new PlayerHudsManager();
    public final PlayerStatsManager statsManager = new PlayerStatsManager(Main.getInstance(), this);
    public PackHostConfig resourcePack = new PackHostConfig(Main.config);
    /** the loaded content config files (contents/<namespace>/configs/**.yml), by path */
    public final java.util.LinkedHashMap<String, ConfigFile> configFiles = new java.util.LinkedHashMap<>();
    /** the texts that names and titles can be translated to */
    public final TranslationStore translations = new TranslationStore();

    /**
     * Sorted by namespace name, so that findFile's "first found" follows alphabetical namespace
     * order.
     */
    private static java.util.List<java.io.File> findContentFolders(java.io.File contents) {
        java.util.List<java.io.File> folders = new java.util.ArrayList<>();
        java.io.File[] namespaces = contents.listFiles(java.io.File::isDirectory);
        if (namespaces != null) {
            java.util.Arrays.sort(namespaces);
            for (java.io.File namespace : namespaces) {
                java.io.File assets = new java.io.File(namespace, "resourcepack/assets");
                if (assets.isDirectory()) {
                    folders.add(assets);
                }
            }
        }
        return folders;
    }

    /** A file of the contents' resourcepack folders ("pack.mcmeta", "assets/namespace/..."), the first found, or null. */
    public static java.io.File findFile(String path) {
        for (java.io.File assets : getInstance().contentFolders) {
            // The path is resolved against the resourcepack folder, which is the parent of assets,
            // so "pack.mcmeta" can be found too.
            java.io.File file = new java.io.File(assets.getParentFile(), path);
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    /** The files at this path of every content assets folder ("minecraft/lang/en_us.json"). */
    public static java.util.List<java.io.File> findFiles(String path) {
        java.util.List<java.io.File> files = new java.util.ArrayList<>();
        for (java.io.File assets : getInstance().contentFolders) {
            // Unlike findFile, this path is resolved inside assets itself.
            java.io.File file = new java.io.File(assets, path);
            if (file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }

    /** The model files (assets/<namespace>/models/**.json) of the contents. */
    public static java.util.List<java.io.File> getModelFiles() {
        java.util.List<java.io.File> files = new java.util.ArrayList<>();
        for (java.io.File assets : getInstance().contentFolders) {
            java.io.File[] namespaces = assets.listFiles(java.io.File::isDirectory);
            if (namespaces == null) {
                continue;
            }
            for (java.io.File namespace : namespaces) {
                java.io.File models = new java.io.File(namespace, "models");
                if (models.isDirectory()) {
                    files.addAll(org.apache.commons.io.FileUtils.listFiles(models, new String[]{"json"}, true));
                }
            }
        }
        return files;
    }

    /** The first items (namespaced ids of custom items) joined with ", ", then {@code more} if there are others. */
    public static String joinLimited(java.util.List<?> items, int limit, String more) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size() && i < limit; i++) {
            Object item = items.get(i);
            sb.append(i > 0 ? ", " : "").append(item instanceof CustomItemStack ? ((CustomItemStack) item).getNamespacedID() : String.valueOf(item));
        }
        // Three items with limit 2 and more "..." give "a, b ...". A limit of 0 gives only " ...".
        if (items.size() > limit) {
            sb.append(" ").append(more);
        }
        return sb.toString();
    }

    /** The legacy custom mobs (LibsDisguises); null when they are disabled or LibsDisguises is missing. */
    public DisguisedMobListener mobHandler;

    /** one ore populator, tree populator and surface decorator populator per world that has any */
    public final java.util.ArrayList<WorldBlockPopulator> worldPopulators = new java.util.ArrayList<>();
    public final java.util.ArrayList<WorldTreePopulator> treePopulators = new java.util.ArrayList<>();
    public final java.util.ArrayList<SurfaceDecoratorPopulator> surfaceDecoratorPopulators = new java.util.ArrayList<>();
    /** namespaced id of each custom liquid -> its water colour (RGB), that of its biome ia_<namespace>:<id> that tints it */
    public final java.util.HashMap<String, Integer> liquids = new java.util.HashMap<>();
    /** namespaced id of each custom liquid -> namespaced id of the bucket item that holds it */
    public final java.util.HashMap<String, String> bucketByLiquid = new java.util.HashMap<>();


}
