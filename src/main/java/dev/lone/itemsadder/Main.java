package dev.lone.itemsadder;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.ServerVersionCheck;

import ia.nms.cache.PlayerComponentCache;
import ia.nms.core.ReflectionUtil;
import ia.nms.network.PacketRateCounter;
import ia.util.AnvilRepairListener;
import ia.util.ArmorEquipListener;
import ia.util.BeaconProtectionListener;
import ia.util.BlockInfoCommand;
import ia.util.JukeboxListener;
import ia.util.LightProvider;
import ia.util.NoteBlockListener;
import ia.util.RegionEventListener;
import ia.util.TripwireListener;
import ia.util.BookListener;
import ia.util.BowListener;
import ia.util.CleanCacheCommand;
import ia.util.ColorCommand;
import ia.util.CommandTabCompleter;
import ia.util.Config;
import ia.util.ConfigFile;
import ia.util.ConsumeListener;
import ia.util.CrossbowGunListener;
import ia.util.FishingListener;
import ia.util.FurnitureInteractListener;
import ia.util.FurnitureListener;
import ia.util.GrindstoneListener;
import ia.util.ItemEventListener;
import ia.util.ItemRepairListener;
import ia.util.LocalizedMessages;
import ia.util.LootListener;
import ia.util.Messages;
import ia.util.PacketListenerSetup;
import ia.util.PacketRegistrar;
import ia.util.PacketSender;
import ia.util.PermissionFontRewriter;
import ia.util.PlaySoundCommand;
import ia.util.PlayTotemAnimationCommand;
import ia.util.PlayerActionTracker;
import ia.util.PlayerStatCommand;
import ia.util.PluginInstance;
import ia.util.PluginUtils;
import ia.util.ProjectileListener;
import ia.util.ProjectileListener2;
import ia.util.ReloadCommand;
import ia.util.ResourcePackBuilder;
import ia.util.SignEditManager;
import ia.util.UpdateChecker;
import ia.util.SignUnicodeFilter;
import ia.util.SmithingProtectionListener;
import ia.util.StonecutterProtectionListener;
import ia.util.TextEffectListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private static Main instance;

    public static ConfigFile config;
    public static LocalizedMessages language;

    public static boolean verbose;
    public static boolean showBanner;
    public static boolean showWarnings;
    public static boolean useMiniMessage;
    public static boolean forceAntiXray;
    public static boolean grindstoneHandlingDisabled;
    public static boolean hasLibsDisguises;
    public static boolean hasMmoItems;
    public static boolean hasSlimefun;
    public static boolean citizensHooked;
    public static boolean craftEnhanceHooked;
    public static boolean customCraftingHooked;

    /** Opens the sign editor that the catalogue's search reads its text from. */
    public SignEditManager signMenuFactory;

    public static Main getInstance() {
        return instance;
    }

    public static Main getPlugin() {
        return instance;
    }

    public static Main inst() {
        return instance;
    }

    public static PluginCommand getPluginCommand(String label) {
        return instance.getCommand(label);
    }

    public static PluginCommand getCommandByName(String label) {
        return getPluginCommand(label);
    }

    public static boolean hasClass(String className) {
        return ReflectionUtil.classExists(className);
    }

    /** The plugin.yml of a plug-in jar (or classes folder). */
    public static YamlConfiguration readPluginYml(File file) {
        try {
            if (file.isDirectory()) {
                return YamlConfiguration.loadConfiguration(new File(file, "plugin.yml"));
            }
            try (ZipFile zip = new ZipFile(file);
                 InputStream in = zip.getInputStream(zip.getEntry("plugin.yml"))) {
                return YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Messages.logError("Failed to read plugin.yml of " + file, e);
            return new YamlConfiguration();
        }
    }

    public static JsonObject fetchJson(String url, int timeout) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The version check failed: the config is read now, to know whether to load anyway. */
    public void onIncompatibleServer() {
        loadConfig();
    }

    public void loadConfig() {
        config = new ConfigFile(this, true, "config.yml", true, true);
        language = new LocalizedMessages(this, config.getString("lang", "en"), true);
        verbose = config.getBoolean("log.verbose", false);
        showBanner = config.getBoolean("log.show-banner", true);
        showWarnings = config.getBoolean("log.show-warnings", true);
        useMiniMessage = config.getBoolean("text.minimessage", false);
        forceAntiXray = config.getBoolean("blocks.force-anti-xray", false);
        grindstoneHandlingDisabled = config.getBoolean("items.disable-grindstone-handling", false);
        hasLibsDisguises = Bukkit.getPluginManager().isPluginEnabled("LibsDisguises");
        hasMmoItems = Bukkit.getPluginManager().isPluginEnabled("MMOItems");
        hasSlimefun = Bukkit.getPluginManager().isPluginEnabled("Slimefun");
        citizensHooked = Bukkit.getPluginManager().isPluginEnabled("Citizens");
        craftEnhanceHooked = Bukkit.getPluginManager().isPluginEnabled("CraftEnhance");
        customCraftingHooked = Bukkit.getPluginManager().isPluginEnabled("CustomCrafting");
        Config.load(config);
    }

    @Override
    public void onLoad() {
        instance = this;
    }

    @Override
    public void onEnable() {
        if (!ServerVersionCheck.checkServerEnvironment(this)
                && (config == null || !config.get("ignore-server-compatibility-check", false))) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        ReflectionUtil.init();
        loadConfig();
        Messages.printBanner();
        new UpdateChecker().register();
        Bukkit.getPluginManager().registerEvents(new PluginUtils(this), this);
        if (config.getBoolean("debug.packets.log-rate", false)) {
            ProtocolLibrary.getProtocolManager().addPacketListener(new PacketRateCounter.SentPackets(this));
        }
        signMenuFactory = new SignEditManager(this);
        ResourcePackBuilder.extractInternalContents();
        PluginInstance registry = new PluginInstance(this);
        if (hasLibsDisguises && Config.mobDisguises) {
            // there before the loading: the loading's ItemsAdderLoadDataEvent starts its mob storage
            registry.mobHandler = new ia.util.DisguisedMobListener(this, registry);
        }
        registry.load();
        PlayerActionTracker.init(this);
        new CommandTabCompleter();
        new PlaySoundCommand();
        new ColorCommand();
        joinItemListeners(PluginInstance.getInstance());
        joinFurniture(PluginInstance.getInstance());
        joinHuds(PluginInstance.getInstance());
        joinBlocks(PluginInstance.getInstance());
        joinResourcePack(PluginInstance.getInstance());
        joinRecipes(PluginInstance.getInstance());
        joinMobs(PluginInstance.getInstance());
        joinPopulators(PluginInstance.getInstance());
        joinIntegrations(PluginInstance.getInstance());
    }

    /** What custom items do in players' hands: their event actions, armour, weapons, durability, drops. */
    private void joinItemListeners(PluginInstance registry) {
        registry.actionBindings.listen(this);
        new ItemEventListener(this, registry).startSlotPolling();
        PacketListenerSetup.init();
        new ArmorEquipListener(this, registry);
        new ConsumeListener(this, registry);
        new FishingListener(this, registry);
        new BookListener(this, registry);
        new BowListener(this, registry);
        new ProjectileListener(this, registry);
        new ProjectileListener2(this);
        new CrossbowGunListener(this, registry);
        new ItemRepairListener(this);
        new AnvilRepairListener(this);
        new GrindstoneListener(this);
        new BeaconProtectionListener().register(this);
        new SmithingProtectionListener().register(this);
        new StonecutterProtectionListener().register(this);
        new LootListener(this, registry);
        new ReloadCommand();
        new CleanCacheCommand();
        new PlayTotemAnimationCommand();
    }

    /** Placed furniture: placing, sitting, interacting, breaking, and finding it again when its entities load. */
    private void joinFurniture(PluginInstance registry) {
        new FurnitureListener(this);
        new FurnitureInteractListener(this);
    }

    /** Player stats and HUDs in the action bar; text effects and font images in the texts players send and see. */
    private void joinHuds(PluginInstance registry) {
        registry.playerHuds.listen(this);
        new PlayerStatCommand();
        new SignUnicodeFilter(this).register();
        PacketRegistrar registrar = new PacketRegistrar(this);
        new TextEffectListener(this, registrar);
        // font images in the chat text a player is sent, those the player may use
        GsonComponentSerializer gson = GsonComponentSerializer.gson();
        registrar.registerHandlerLatest(event -> {
            String json = event.getPacket().getStrings().readSafely(0);
            if (json != null) {
                event.getPacket().getStrings().write(0, gson.serialize(PermissionFontRewriter.replaceFontImagesForViewer(event.getPlayer(), gson.deserialize(json), false, null)));
            }
        });
        // the window a TexturedInventoryWrapper opens gets its title (font images) in place of the placeholder one
        PacketSender.addPacketListener(new PacketAdapter(this, ListenerPriority.NORMAL, PacketType.Play.Server.OPEN_WINDOW) {
            @Override
            public void onPacketSending(PacketEvent event) {
                Object title = PlayerComponentCache.getNmsComponent(event.getPlayer());
                if (title != null) {
                    PlayerComponentCache.removeComponent(event.getPlayer());
                    event.getPacket().getModifier().write(2, title);
                }
            }
        });
    }

    /** Custom blocks in the world: placing, breaking, note blocks, tripwires, jukeboxes, their region data and light. */
    private void joinBlocks(PluginInstance registry) {
        new RegionEventListener(this);
        new NoteBlockListener().register(this);
        new TripwireListener().register(this);
        new JukeboxListener(this);
        registry.lightProvider = LightProvider.createProvider();
        new BlockInfoCommand();
    }

    /** The resource pack: /iazip builds it from the loaded content, /iainfo reports on it. */
    private void joinResourcePack(PluginInstance registry) {
        new ia.util.ZipCommand();
        new ia.util.InfoCommand();
    }

    /** Recipes in crafting grids and the recipe book, and the catalogue (/ia, /iarecipe) with its sign search. */
    private void joinRecipes(PluginInstance registry) {
        ia.nms.packet2.VanillaRecipebook.reload();
        ia.nms.packet2.RecipeBookListener recipeBook = ia.nms.packet2.VanillaRecipebook.getListener();
        ia.util.EventHelper.registerListenerOnce(recipeBook, this);
        new ia.util.PlayerJoinListener(this);
        new ia.util.PlayerPickupListener(this, recipeBook);
        new ia.util.InventoryClickListener(this, recipeBook);
        new ia.util.WorkbenchRecipeListener().register(this);
        fr.mrmicky.fastinv.FastInvManager.register(this);
        new ia.util.ItemsAdderCommand();
        new ia.util.RecipeCommand();
    }

    /** Custom entities: legacy disguised mobs (LibsDisguises), entity models, emotes, their MythicMobs mechanics; the death-location map. */
    private void joinMobs(PluginInstance registry) {
        ia.nms.network.PacketManager.init();
        new ia.util.KillMobCommand();
        new ia.util.EntityCommand();
        new ia.util.EmoteCommand();
        new ia.util.DeathLocationListener(this);
        if (Bukkit.getPluginManager().isPluginEnabled("MythicMobs")) {
            new dev.lone.itemsadder.Core.OtherPlugins.MythicMobs.MythicMobsHook().register(this);
        }
    }

    /** World generation (its populators are registered by the loading, on each load) and custom liquids: /ialiquid. */
    private void joinPopulators(PluginInstance registry) {
        ia.nms.biome.BiomeFacade.preload();
        new ia.util.LiquidCommand();
    }

    /** Other plug-ins' hooks, each only when its plug-in is there: Skript's condition, RealisticWorldGenerator's add-on (MMOItems and AdvancedEnchantments are asked at loading). */
    private void joinIntegrations(PluginInstance registry) {
        if (Bukkit.getPluginManager().isPluginEnabled("Skript")) {
            new dev.lone.itemsadder.api.Skript.SkriptManager().init(this);
        }
        if (Bukkit.getPluginManager().isPluginEnabled("Realistic_World")) {
            dev.lone.itemsadder.Core.OtherPlugins.rwg.RwgCompat.inst().enable();
        }
    }
}
