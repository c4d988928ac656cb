package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.ChatColor;

/** The settings of config.yml that the plug-in's parts read as flags. */
public class Config {
    public static boolean enabled;
    public static boolean debug;
    public static boolean debugLog;
    public static boolean debugRecipes;
    public static boolean debugRecipeCleaning;

    public static boolean attributeLore;
    public static String attackDamageLore;
    public static String attackDamageLoreKey;
    public static String attackSpeedLore;
    public static boolean updateAttributes;
    public static boolean plainFontImages;
    public static boolean textEffects;
    public static boolean noLeatherTemplates;

    public static boolean nmsBreakParticles;
    public static boolean nmsBreakEffects;
    public static boolean solidBlockParticles;
    public static boolean transparentBlockParticles;
    public static boolean wireBlockParticles;
    public static boolean updateTripwires;
    public static boolean logSuspiciousBreaks;
    public static boolean disableSpawnerDrops;
    public static boolean batchWrites;
    public static boolean useRawPackets;

    public static boolean regionConversionEnabled;
    public static boolean logRegionSaveTimes;
    public static long regionSaveTimeThreshold;
    public static boolean cleanUnusedPalette;

    public static boolean recipeGui;
    public static boolean recipeCacheEnabled;
    public static boolean cleanRecipes;
    public static boolean cleanRecipesNbt;
    public static boolean noCraftPermissionMessage;
    public static boolean useCraftingHandler;
    public static boolean useFurnaceHandler;
    public static boolean useFurnaceHandlerFallback;
    public static boolean useStonecutterHandler;
    public static boolean useStonecutterHandlerFallback;
    public static boolean clickShowsIngredientRecipes;
    public static boolean clickShowsResultRecipes;
    public static boolean pickupShowsIngredientRecipes;
    public static boolean pickupShowsResultRecipes;

    public static boolean customEntitiesEnabled;
    public static boolean emotesEnabled;
    public static boolean mobDisguises;
    public static boolean playerEntityModels;

    public static boolean armorEnabled;
    public static boolean shadersEnabled;
    public static boolean uniformFontEnabled;

    public static boolean logBlockGeneration;
    public static boolean logTreeGeneration;

    public static void load(ConfigFile config) {
        enabled = config.getBoolean("items.equipment-slot-cache", true);
        debug = config.getBoolean("debug.profiler", false);
        debugLog = config.getBoolean("debug.recipes.log-packets", false);
        debugRecipes = config.getBoolean("debug.recipes.log-recipe-book", false);
        debugRecipeCleaning = config.getBoolean("debug.recipes.log-cleaning", false);

        attributeLore = config.getBoolean("items.attributes-lore", true);
        attackDamageLore = Main.language.get("lore-attack-damage");
        attackDamageLoreKey = ChatColor.stripColor(attackDamageLore.replace("{value}", "")).trim();
        attackSpeedLore = Main.language.get("lore-attack-speed");
        updateAttributes = config.getBoolean("items.update-attributes", true);
        plainFontImages = config.getBoolean("font-images.plain", false);
        textEffects = config.getBoolean("effects.text-effects.enabled", false);
        noLeatherTemplates = config.getBoolean("resource-pack.no-leather-templates", false);

        nmsBreakParticles = config.getBoolean("blocks.break-particles", true);
        nmsBreakEffects = config.getBoolean("blocks.break-effects", true);
        solidBlockParticles = config.getBoolean("blocks.particles.solid", true);
        transparentBlockParticles = config.getBoolean("blocks.particles.transparent", true);
        wireBlockParticles = config.getBoolean("blocks.particles.wire", true);
        updateTripwires = config.getBoolean("blocks.update-tripwires", true);
        logSuspiciousBreaks = config.getBoolean("debug.blocks.log-suspicious-breaks", false);
        disableSpawnerDrops = config.getBoolean("blocks.disable-spawner-drops", false);
        batchWrites = config.getBoolean("network.batch-writes", false);
        useRawPackets = config.getBoolean("network.raw-packets", false);

        regionConversionEnabled = config.getBoolean("blocks.regions.convert-legacy", true);
        logRegionSaveTimes = config.getBoolean("debug.blocks.log-region-save-times", false);
        regionSaveTimeThreshold = config.getInt("debug.blocks.region-save-time-threshold", 50);
        cleanUnusedPalette = config.getBoolean("blocks.regions.clean-unused-palette", true);

        recipeGui = config.getBoolean("recipes.gui", true);
        recipeCacheEnabled = config.getBoolean("recipes.cache", true);
        cleanRecipes = config.getBoolean("recipes.clean-recipe-book", true);
        cleanRecipesNbt = config.getBoolean("recipes.clean-recipe-book-nbt", true);
        noCraftPermissionMessage = config.getBoolean("recipes.no-permission-message", true);
        useCraftingHandler = config.getBoolean("recipes.handlers.crafting", true);
        useFurnaceHandler = config.getBoolean("recipes.handlers.furnace", true);
        useFurnaceHandlerFallback = config.getBoolean("recipes.handlers.furnace-fallback", false);
        useStonecutterHandler = config.getBoolean("recipes.handlers.stonecutter", true);
        useStonecutterHandlerFallback = config.getBoolean("recipes.handlers.stonecutter-fallback", false);
        clickShowsIngredientRecipes = config.getBoolean("recipes.click-shows.ingredient-recipes", true);
        clickShowsResultRecipes = config.getBoolean("recipes.click-shows.result-recipes", true);
        pickupShowsIngredientRecipes = config.getBoolean("recipes.pickup-shows.ingredient-recipes", true);
        pickupShowsResultRecipes = config.getBoolean("recipes.pickup-shows.result-recipes", true);

        customEntitiesEnabled = config.getBoolean("entities.custom-entities", true);
        emotesEnabled = config.getBoolean("entities.emotes", true);
        mobDisguises = config.getBoolean("entities.mob-disguises", true);
        playerEntityModels = config.getBoolean("entities.player-models", false);

        armorEnabled = config.getBoolean("resource-pack.armor.enabled", true);
        shadersEnabled = config.getBoolean("resource-pack.shaders.enabled", true);
        uniformFontEnabled = config.getBoolean("resource-pack.uniform-font.enabled", false);

        logBlockGeneration = config.getBoolean("debug.worlds-populators.log-generation", false);
        logTreeGeneration = config.getBoolean("debug.trees-populators.log-generation", false);
    }
}
