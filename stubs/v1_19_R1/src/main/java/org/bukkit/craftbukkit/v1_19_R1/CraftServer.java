// Stand-in for CraftBukkit 1.19.2's server: loads the plug-ins found on the classpath from their
// plugin.yml in depend order, runs the main thread at 20 ticks a second, and takes console lines.
package org.bukkit.craftbukkit.v1_19_R1;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.JarURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.ShapedRecipes;
import net.minecraft.world.item.crafting.ShapelessRecipes;
import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.block.data.BlockData;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_19_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_19_R1.boss.CraftBossBar;
import org.bukkit.craftbukkit.v1_19_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_19_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftNamespacedKey;
import org.bukkit.craftbukkit.v1_19_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventoryCrafting;
import net.minecraft.network.protocol.game.PacketPlayOutRecipeUpdate;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server {
    public static final String MINECRAFT_VERSION = "1.19.2";
    private static final Logger LOGGER = Logger.getLogger("Minecraft");

    private final MinecraftServer minecraftServer = new MinecraftServer();
    private final File workDir;
    private final ClassLoader loader;
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    /** The crafting recipes the plug-ins added, in the order they were added. */
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    /** The boss bars the plug-ins made under a key. */
    private final Map<NamespacedKey, CraftBossBar> bossBars = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<CraftWorld> worlds = new ArrayList<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch stopped = new CountDownLatch(1);
    private volatile boolean running = true;
    private volatile Thread mainThread;
    private volatile Throwable startFailure;

    private CraftServer(File workDir, ClassLoader loader) {
        this.workDir = workDir;
        this.loader = loader;
    }

    /** Starts a server in workDir on its own main thread and returns once its plug-ins are enabled. */
    public static CraftServer start(File workDir) throws InterruptedException {
        return start(workDir, CraftServer.class.getClassLoader());
    }

    /**
     * Starts a server with the plug-ins whose plugin.yml the loader finds; where two have one name, the
     * last one found is loaded.
     */
    public static CraftServer start(File workDir, ClassLoader loader) throws InterruptedException {
        CraftServer server = new CraftServer(workDir, loader);
        server.installLogging();
        Thread thread = new Thread(server::run, "Server thread");
        server.mainThread = thread;
        thread.start();
        server.started.await();
        if (server.startFailure != null) {
            throw new IllegalStateException("The server failed to start", server.startFailure);
        }
        return server;
    }

    private void run() {
        try {
            workDir.mkdirs();
            Bukkit.setServer(this);
            worlds.add(new CraftWorld(this, "world"));
            minecraftServer.loadDatapacks(new File(worlds.get(0).getWorldFolder(), "datapacks"));
            for (CraftWorld world : worlds) {
                world.load();
            }
            LOGGER.info("Starting minecraft server version " + MINECRAFT_VERSION);
            loadPlugins();
            for (JavaPlugin plugin : plugins) {
                LOGGER.info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
                pluginManager.enablePlugin(plugin);
            }
            LOGGER.info("Done! For help, type \"help\"");
        } catch (Throwable t) {
            startFailure = t;
            running = false;
        }
        started.countDown();
        long tick = 0;
        long next = System.nanoTime();
        long sampleStart = next;
        while (running) {
            Runnable job;
            while ((job = queue.poll()) != null) {
                job.run();
            }
            for (CraftWorld world : worlds) {
                world.getHandle().tickEntities();
            }
            scheduler.mainThreadHeartbeat(++tick);
            if (tick % 100 == 0) {
                long now = System.nanoTime();
                double seconds = (now - sampleStart) / 1e9;
                minecraftServer.sampleTps(Math.min(20, 100 / seconds), seconds);
                sampleStart = now;
            }
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            try {
                job = wait > 0 ? queue.poll(wait, TimeUnit.NANOSECONDS) : null;
            } catch (InterruptedException e) {
                break;
            }
            if (job != null) {
                job.run();
            }
        }
        List<JavaPlugin> reverse = new ArrayList<>(plugins);
        Collections.reverse(reverse);
        for (JavaPlugin plugin : reverse) {
            if (plugin.isEnabled()) {
                LOGGER.info("[" + plugin.getName() + "] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
                pluginManager.disablePlugin(plugin);
            }
        }
        for (CraftWorld world : worlds) {
            try {
                world.save();
            } catch (java.io.IOException e) {
                LOGGER.log(Level.SEVERE, "Could not save world " + world.getName(), e);
            }
        }
        scheduler.shutdown();
        LOGGER.info("Server stopped");
        stopped.countDown();
    }

    private void loadPlugins() throws Exception {
        Map<String, PluginDescriptionFile> found = new LinkedHashMap<>();
        Map<String, File> files = new HashMap<>();
        Enumeration<URL> urls = loader.getResources("plugin.yml");
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            PluginDescriptionFile description;
            try (InputStream in = url.openStream()) {
                description = new PluginDescriptionFile(in);
            }
            File file = "jar".equals(url.getProtocol())
                    ? new File(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
                    : new File(url.toURI()).getParentFile();
            found.put(description.getName(), description);
            files.put(description.getName(), file);
        }
        for (PluginDescriptionFile description : sortByDependencies(found)) {
            JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(workDir, "plugins" + File.separator + description.getName()), files.get(description.getName()));
            for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
                PluginCommand command = new PluginCommand(entry.getKey(), plugin);
                Object usage = entry.getValue().get("usage");
                command.setUsage(usage == null ? null : usage.toString());
                Object permission = entry.getValue().get("permission");
                command.setPermission(permission == null ? null : permission.toString());
                Object aliases = entry.getValue().get("aliases");
                if (aliases instanceof List) {
                    List<String> list = new ArrayList<>();
                    ((List<?>) aliases).forEach(a -> list.add(a.toString()));
                    command.setAliases(list);
                } else if (aliases != null) {
                    command.setAliases(Collections.singletonList(aliases.toString()));
                }
                commands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command);
                commands.put(description.getName().toLowerCase(Locale.ROOT) + ":" + command.getName().toLowerCase(Locale.ROOT), command);
                for (String alias : command.getAliases()) {
                    commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
                }
            }
            permissionDefaults.putAll(description.getPermissionDefaults());
            plugins.add(plugin);
            pluginManager.addPlugin(plugin);
        }
        for (JavaPlugin plugin : plugins) {
            LOGGER.info("[" + plugin.getName() + "] Loading " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            plugin.onLoad();
        }
    }

    /** Depend-order: a plug-in comes after what it depends and soft-depends on; one missing a dependency is left out. */
    private static List<PluginDescriptionFile> sortByDependencies(Map<String, PluginDescriptionFile> found) {
        Map<String, List<String>> after = new LinkedHashMap<>();
        for (PluginDescriptionFile description : found.values()) {
            after.computeIfAbsent(description.getName(), k -> new ArrayList<>());
            for (String dependency : description.getDepend()) {
                after.get(description.getName()).add(dependency);
            }
            for (String dependency : description.getSoftDepend()) {
                if (found.containsKey(dependency)) {
                    after.get(description.getName()).add(dependency);
                }
            }
            for (String before : description.getLoadBefore()) {
                after.computeIfAbsent(before, k -> new ArrayList<>()).add(description.getName());
            }
        }
        List<PluginDescriptionFile> sorted = new ArrayList<>();
        Set<String> done = new HashSet<>();
        boolean progress = true;
        while (progress) {
            progress = false;
            for (PluginDescriptionFile description : found.values()) {
                String name = description.getName();
                if (done.contains(name) || !after.get(name).stream().filter(found::containsKey).allMatch(done::contains)) {
                    continue;
                }
                done.add(name);
                progress = true;
                List<String> missing = new ArrayList<>(description.getDepend());
                missing.removeIf(d -> sorted.stream().anyMatch(s -> s.getName().equals(d)));
                if (missing.isEmpty()) {
                    sorted.add(description);
                } else {
                    LOGGER.severe("Could not load '" + name + "': Unknown dependency " + missing);
                }
            }
        }
        for (String name : found.keySet()) {
            if (!done.contains(name)) {
                LOGGER.severe("Could not load '" + name + "': circular dependency");
            }
        }
        return sorted;
    }

    private void installLogging() {
        LogManager.getLogManager().reset();
        Logger root = Logger.getLogger("");
        root.setLevel(Level.INFO);
        root.addHandler(new Handler() {
            private final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");

            @Override
            public void publish(LogRecord record) {
                if (!isLoggable(record)) {
                    return;
                }
                String name = record.getLoggerName();
                String prefix = name == null || name.isEmpty() || name.equals("Minecraft") || record.getMessage().startsWith("[" + name + "]")
                        ? "" : "[" + name + "] ";
                StringBuilder line = new StringBuilder("[" + time.format(new Date(record.getMillis())) + " " + record.getLevel() + "]: "
                        + prefix + record.getMessage());
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    line.append('\n').append(trace);
                }
                print(line.toString());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Prints a line of what the console and the players are sent, and keeps it for #getOutput. */
    public void print(String line) {
        String plain = line.replaceAll("(?i)\u00a7[0-9a-fk-orx]", "");
        output.add(plain);
        System.out.println(plain);
    }

    /** Everything printed so far. */
    public List<String> getOutput() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    /**
     * One console line: {@code join <name>}, {@code quit <name>}, {@code as <name> <command line>},
     * {@code op <name>}, {@code deop <name>}, {@code stop}, or a command run by the console. Runs on the main thread and returns when done.
     */
    public void runLine(String line) {
        call(() -> {
            String[] words = line.split(" ", 3);
            switch (words[0]) {
                case "join":
                    join(words[1]);
                    break;
                case "quit":
                    quit(words[1]);
                    break;
                case "as":
                    Player player = getPlayer(words[1]);
                    if (player == null) {
                        print("No player " + words[1] + " is online");
                    } else {
                        dispatchCommand(player, words.length > 2 ? words[2] : "");
                    }
                    break;
                case "op":
                case "deop":
                    setOp(words[1], words[0].equals("op"));
                    break;
                case "stop":
                    shutdown();
                    break;
                default:
                    dispatchCommand(console, line);
            }
            return null;
        });
    }

    /** Makes the named player an operator, or no longer one; kept while the server runs. */
    public void setOp(String name, boolean op) {
        if (op) {
            operators.add(name.toLowerCase(Locale.ROOT));
        } else {
            operators.remove(name.toLowerCase(Locale.ROOT));
        }
        print("Made " + name + (op ? " a server operator" : " no longer a server operator"));
    }

    public boolean isOp(String name) {
        return operators.contains(name.toLowerCase(Locale.ROOT));
    }

    /** Whether a player has the permission: as the plug-in that declares it says by default, else operators only. */
    public boolean hasPermission(CraftPlayer player, String permission) {
        switch (permissionDefaults.getOrDefault(permission, "op").toLowerCase(Locale.ROOT)) {
            case "true":
                return true;
            case "false":
                return false;
            case "not op":
                return !player.isOp();
            default:
                return player.isOp();
        }
    }

    /** A client joins with this name: the player is online and PlayerJoinEvent is fired. */
    public CraftPlayer join(String name) {
        return call(() -> {
            CraftPlayer player = new CraftPlayer(this, name, worlds.get(0));
            players.put(name.toLowerCase(Locale.ROOT), player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) {
                print(event.getJoinMessage());
            }
            // the client learns every recipe of the server, for its recipe book
            player.getHandle().b.a(new PacketPlayOutRecipeUpdate(minecraftServer.aE().c.values().stream().flatMap(map -> map.values().stream()).toList()));
            return player;
        });
    }

    /** The player's client leaves: PlayerQuitEvent is fired and the player is offline. */
    public void quit(String name) {
        call(() -> {
            CraftPlayer player = players.get(name.toLowerCase(Locale.ROOT));
            if (player == null) {
                print("No player " + name + " is online");
                return null;
            }
            PlayerQuitEvent event = new PlayerQuitEvent(player, name + " left the game");
            pluginManager.callEvent(event);
            players.remove(name.toLowerCase(Locale.ROOT));
            player.disconnect();
            if (event.getQuitMessage() != null) {
                print(event.getQuitMessage());
            }
            return null;
        });
    }

    /** Runs the job on the main thread (at once when called from it) and returns its result. */
    public <T> T call(Callable<T> job) {
        try {
            if (isPrimaryThread()) {
                return job.call();
            }
            FutureTask<T> task = new FutureTask<>(job);
            queue.add(task);
            return task.get();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void awaitStop() throws InterruptedException {
        stopped.await();
    }

    /** The server behind the Bukkit side. */
    public MinecraftServer getServer() {
        return minecraftServer;
    }

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: " + MINECRAFT_VERSION + ")";
    }

    @Override
    public String getBukkitVersion() {
        return MINECRAFT_VERSION + "-R0.1-SNAPSHOT";
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ");
        Command command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", t);
        }
        return true;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
    }

    @Override
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    @Override
    public File getWorldContainer() {
        return workDir;
    }

    @Override
    public BlockData createBlockData(Material material) {
        return CraftBlockData.fromData(CraftMagicNumbers.getBlock(material).m());
    }

    /** The maps made so far, by id (their index). */
    private final List<org.bukkit.craftbukkit.v1_19_R1.map.CraftMapView> maps = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public org.bukkit.map.MapView createMap(World world) {
        org.bukkit.craftbukkit.v1_19_R1.map.CraftMapView map = new org.bukkit.craftbukkit.v1_19_R1.map.CraftMapView(maps.size(), world);
        maps.add(map);
        return map;
    }

    public List<org.bukkit.craftbukkit.v1_19_R1.map.CraftMapView> getMaps() {
        return maps;
    }

    /** The state of the material's block with the properties of data, such as "[note=3,powered=true]". */
    @Override
    public BlockData createBlockData(Material material, String data) {
        return CraftBlockData.newData(material, data);
    }

    /** Adds a recipe: the server's recipe of its key (which holds no ingredients), and the recipe itself for crafting grids. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        if (!(recipe instanceof Keyed keyed)) {
            return false;
        }
        net.minecraft.resources.MinecraftKey key = CraftNamespacedKey.toMinecraft(keyed.getKey());
        if (minecraftServer.aE().a(key).isPresent()) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        }
        net.minecraft.world.item.ItemStack none = CraftItemStack.asNMSCopy(null);
        minecraftServer.aE().addRecipe(recipe instanceof ShapedRecipe ? new ShapedRecipes(key, List.of(), none) : new ShapelessRecipes(key, List.of(), none));
        recipes.put(keyed.getKey(), recipe);
        return true;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        recipes.remove(key);
        return minecraftServer.aE().removeRecipe(CraftNamespacedKey.toMinecraft(key));
    }

    /** The first crafting recipe (in the order they were added) that the grid (width x width, row by row) holds, or null. */
    public Recipe findRecipe(ItemStack[] matrix, int width) {
        Recipe dye = armorDye(matrix);
        if (dye != null) {
            return dye;
        }
        for (Recipe recipe : recipes.values()) {
            if (recipe instanceof ShapedRecipe shaped ? matchesShape(shaped, matrix, width)
                    : recipe instanceof ShapelessRecipe shapeless && matchesIngredients(shapeless, matrix)) {
                return recipe;
            }
        }
        return null;
    }

    // the server's own recipe minecraft:armor_dye: one leather armour piece and dyes make the piece dyed
    private static Recipe armorDye(ItemStack[] matrix) {
        ItemStack armor = null;
        int dyes = 0;
        for (ItemStack item : matrix) {
            if (item == null || item.getType().isAir()) {
                continue;
            }
            if (item.getType().name().startsWith("LEATHER_") && armor == null) {
                armor = item;
            } else if (item.getType().name().endsWith("_DYE")) {
                dyes++;
            } else {
                return null;
            }
        }
        if (armor == null || dyes == 0) {
            return null;
        }
        ItemStack dyed = armor.clone();
        dyed.setAmount(1);
        return new ShapelessRecipe(new NamespacedKey("minecraft", "armor_dye"), dyed);
    }

    /** The item a crafting recipe makes. */
    public static ItemStack resultOf(Recipe recipe) {
        return recipe instanceof ShapedRecipe shaped ? shaped.getResult() : ((ShapelessRecipe) recipe).getResult();
    }

    // the items fill the shape's cells (its empty rows and columns left out) anywhere in the grid, and nothing else
    private static boolean matchesShape(ShapedRecipe recipe, ItemStack[] matrix, int width) {
        Map<Character, RecipeChoice> choices = recipe.getChoiceMap();
        String[] shape = recipe.getShape();
        List<int[]> cells = new ArrayList<>();
        for (int r = 0; r < shape.length; r++) {
            for (int c = 0; c < shape[r].length(); c++) {
                if (choices.get(shape[r].charAt(c)) != null) {
                    cells.add(new int[]{r, c});
                }
            }
        }
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < matrix.length; i++) {
            if (matrix[i] != null && !matrix[i].getType().isAir()) {
                filled.add(i);
            }
        }
        if (cells.isEmpty() || cells.size() != filled.size()) {
            return false;
        }
        int shapeTop = cells.stream().mapToInt(cell -> cell[0]).min().getAsInt();
        int shapeLeft = cells.stream().mapToInt(cell -> cell[1]).min().getAsInt();
        int gridTop = filled.stream().mapToInt(i -> i / width).min().getAsInt();
        int gridLeft = filled.stream().mapToInt(i -> i % width).min().getAsInt();
        for (int[] cell : cells) {
            int row = cell[0] - shapeTop + gridTop;
            int column = cell[1] - shapeLeft + gridLeft;
            ItemStack item = row < width && column < width ? matrix[row * width + column] : null;
            if (item == null || item.getType().isAir() || !choices.get(shape[cell[0]].charAt(cell[1])).test(item)) {
                return false;
            }
        }
        return true;
    }

    // each item is taken by one ingredient, and every ingredient takes one
    private static boolean matchesIngredients(ShapelessRecipe recipe, ItemStack[] matrix) {
        List<RecipeChoice> left = new ArrayList<>(recipe.getChoiceList());
        for (ItemStack item : matrix) {
            if (item == null || item.getType().isAir()) {
                continue;
            }
            RecipeChoice taken = left.stream().filter(choice -> choice.test(item)).findFirst().orElse(null);
            if (taken == null) {
                return false;
            }
            left.remove(taken);
        }
        return left.isEmpty();
    }

    @Override
    public BossBar createBossBar(NamespacedKey key, String title, BarColor color, BarStyle style) {
        CraftBossBar bar = new CraftBossBar(this, title);
        bossBars.put(key, bar);
        return bar;
    }

    @Override
    public BossBar getBossBar(NamespacedKey key) {
        return bossBars.get(key);
    }

    /** Removes the bar of the key; its players no longer see it. */
    @Override
    public boolean removeBossBar(NamespacedKey key) {
        CraftBossBar bar = bossBars.remove(key);
        if (bar != null) {
            bar.removeAll();
        }
        return bar != null;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        if (type == InventoryType.ANVIL) {
            return new org.bukkit.craftbukkit.v1_19_R1.inventory.CraftInventoryAnvil(owner, title);
        }
        return type == InventoryType.WORKBENCH ? new CraftInventoryCrafting(owner, type, title) : new CraftInventory(owner, type, 27, title);
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public void shutdown() {
        running = false;
        queue.add(() -> { });
    }
}
