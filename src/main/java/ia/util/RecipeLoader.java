package ia.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;
import org.bukkit.inventory.StonecuttingRecipe;

/**
 * Builds the recipes of the content files (their "recipes:" section: crafting_table, cooking, anvil_repair,
 * smithing, stonecutter) into the registry, then the catalogue GUI (ia_gui.yml and the categories of the files).
 * A recipe whose configuration is wrong is reported with its file and key and left out.
 */
public final class RecipeLoader {
    private RecipeLoader() {
    }

    public static void load(PluginInstance registry) {
        registry.recipeRegistry.clear();
        if (registry.recipeManager != null) {
            registry.recipeManager.unregister();
            RecipeBinding.refreshRecipeCache();
        }
        registry.recipeManager = new RecipeManager(registry.plugin, registry);
        List<RecipeBinding> bindings = new ArrayList<>();
        for (ConfigFile file : registry.configFiles.values()) {
            String namespace = PluginInstance.namespaceOf(file);
            for (String kind : new String[]{"crafting_table", "cooking", "anvil_repair", "smithing", "stonecutter"}) {
                for (String id : keys(file, "recipes." + kind)) {
                    String path = "recipes." + kind + "." + id;
                    if (!file.getBoolean(path + ".enabled", true)) {
                        continue;
                    }
                    try {
                        if (kind.equals("crafting_table")) {
                            bindings.add(new RecipeBinding(crafting(registry, file, path, id), namespace, id));
                        } else {
                            other(registry, file, path, kind, new NamespacedKey(namespace, id.toLowerCase(Locale.ROOT)));
                        }
                    } catch (RuntimeException e) {
                        Messages.logError("Recipe '" + namespace + ":" + id + "' not loaded: " + e.getMessage() + " in file " + file.getRelativePath());
                    }
                }
            }
        }
        RecipeBinding.applyAll(registry.recipeManager, bindings);
        registry.guiManager = new GuiManager(registry.plugin, registry);
        registry.guiManager.categories.refreshItems();
    }

    // a shaped recipe (pattern rows and the item of each symbol) or, without a pattern, a shapeless one
    private static CustomRecipe crafting(PluginInstance registry, ConfigFile file, String path, String id) {
        CustomRecipe recipe = new CustomRecipe(null);
        holder(recipe, file, path, id, result(registry, file, path));
        List<String> pattern = file.getStringList(path + ".pattern");
        recipe.shapeless = pattern.isEmpty();
        recipe.choiceBased = recipe.shapeless;
        recipe.shape = pattern.toArray(new String[0]);
        for (String symbol : file.getKeys(path + ".ingredients")) {
            ItemStack item = item(registry, file, path + ".ingredients." + symbol);
            recipe.ingredients.add(new CraftingIngredient(symbol.charAt(0), item, item instanceof CustomItemStack));
        }
        // the shape fits the 2x2 grid when its top left 2x2 corner holds all its ingredients
        recipe.twoByTwo = recipe.shapeless ? recipe.ingredients.size() <= 4
                : Arrays.stream(recipe.getPattern(true)).filter(Objects::nonNull).count() == Arrays.stream(recipe.getPattern(false)).filter(Objects::nonNull).count();
        // by ingredient symbol: the durability a tool loses or gets back instead of being used up, the item left in its place
        for (String symbol : keys(file, path + ".damage_ingredients")) {
            ItemStack item = ingredient(recipe, symbol, path + ".damage_ingredients");
            recipe.damageIngredients.put(item, new DurabilityModifier(item instanceof CustomItemBase ? (CustomItemBase) item : null,
                    file.getInt(path + ".damage_ingredients." + symbol, 1)));
        }
        for (String symbol : keys(file, path + ".repair_ingredients")) {
            ItemStack item = ingredient(recipe, symbol, path + ".repair_ingredients");
            recipe.repairIngredients.put(item, new DurabilityModifier(item instanceof CustomItemBase ? (CustomItemBase) item : null,
                    file.getInt(path + ".repair_ingredients." + symbol, 1)));
        }
        for (String symbol : keys(file, path + ".replacements")) {
            recipe.replacements.put(ingredient(recipe, symbol, path + ".replacements"), item(registry, file, path + ".replacements." + symbol));
        }
        // the actions run on crafting, written as those of an item event
        List<String> actions = keys(file, path + ".craft_action");
        if (!actions.isEmpty()) {
            ItemLoader loader = new ItemLoader(registry, file, PluginInstance.namespaceOf(file));
            List<BaseAction> craftActions = new ArrayList<>();
            for (String name : actions) {
                craftActions.add(loader.loadAction(path + ".craft_action." + name, name));
            }
            recipe.craftAction = (event, item, cursor, player) -> {
                craftActions.forEach(action -> action.handle(event, item, cursor, player));
                return ActionResult.success();
            };
        }
        return recipe;
    }

    private static List<String> keys(ConfigFile file, String path) {
        List<String> keys = file.getKeys(path);
        return keys == null ? new ArrayList<String>() : keys;
    }

    // the item of an ingredient symbol of the recipe
    private static ItemStack ingredient(CustomRecipe recipe, String symbol, String key) {
        ItemStack item = recipe.getIngredient(symbol.charAt(0));
        if (item == null) {
            throw new IllegalArgumentException("no ingredient '" + symbol + "' at '" + key + "'");
        }
        return item;
    }

    private static void other(PluginInstance registry, ConfigFile file, String path, String kind, NamespacedKey key) {
        ItemStack result = kind.equals("anvil_repair") ? null : result(registry, file, path);
        switch (kind) {
            case "cooking":
                RecipeInput input = new RecipeInput(item(registry, file, path + ".ingredient.item"));
                for (String machine : file.getStringList(path + ".machines")) {
                    NamespacedKey machineKey = new NamespacedKey(key.getNamespace(), key.getKey() + "_" + machine.toLowerCase(Locale.ROOT));
                    CookingRecipe recipe = new CookingRecipe(file, path, key.getKey(), result, input, Material.valueOf(machine.toUpperCase(Locale.ROOT)));
                    recipe.setKey(machineKey);
                    recipe.setRecipe(new FurnaceRecipe(machineKey, result, new RecipeChoice.ExactChoice(input.getItem()),
                            file.getFloat(path + ".exp", 0), file.getInt(path + ".cook_time", 200)));
                    registry.recipeRegistry.addRecipe(recipe);
                    registry.recipeRegistry.addDerivedRecipe(recipe);
                }
                break;
            case "stonecutter":
                SingleInputRecipe cut = new SingleInputRecipe(file, path, key.getKey(), result, new RecipeInput(item(registry, file, path + ".ingredient.item")));
                cut.setKey(key);
                cut.setRecipe(new StonecuttingRecipe(key, result, new RecipeChoice.ExactChoice(cut.getInput().getItem())));
                registry.recipeRegistry.addRecipe(cut);
                registry.recipeRegistry.addDerivedRecipe(cut);
                break;
            case "anvil_repair":
                RecipeInput material = new RecipeInput(item(registry, file, path + ".repair_material"));
                for (String repaired : file.getStringList(path + ".items")) {
                    ItemStack item = item(registry, repaired, path + ".items");
                    AnvilRecipe repair = new AnvilRecipe(file, path, key.getKey(), item, new RecipeInput(item), material);
                    repair.setKey(new NamespacedKey(key.getNamespace(), key.getKey() + "_" + repaired.replace(':', '_')));
                    registry.recipeRegistry.addSimpleRecipe(repair);
                }
                break;
            default:
                SmithingRecipe smithing = new SmithingRecipe(file, path, key.getKey(), result,
                        new RecipeInput(item(registry, file, path + ".base")), new RecipeInput(item(registry, file, path + ".addition")));
                smithing.setKey(key);
                registry.recipeRegistry.addSimpleRecipe(smithing);
        }
    }

    private static void holder(RecipeHolder2 recipe, ConfigFile file, String path, String name, ItemStack result) {
        recipe.group = file;
        recipe.label = path;
        recipe.name = name;
        recipe.setItem(result);
    }

    // the result item; a custom one is the registry's item itself, so the recipe knows it (with the amount asked)
    private static ItemStack result(PluginInstance registry, ConfigFile file, String path) {
        ItemStack result = item(registry, file, path + ".result.item");
        int amount = file.getInt(path + ".result.amount", 1);
        if (amount != 1) {
            result = result.clone();
            result.setAmount(amount);
        }
        return result;
    }

    private static ItemStack item(PluginInstance registry, ConfigFile file, String key) {
        return item(registry, file.getString(key), key);
    }

    // a custom item (namespaced or bare id) or a vanilla material, named at the key
    private static ItemStack item(PluginInstance registry, String id, String key) {
        if (id == null) {
            throw new IllegalArgumentException("no item at '" + key + "'");
        }
        CustomItemStack custom = registry.getCustomItem(id);
        if (custom != null) {
            return custom;
        }
        Material material = Material.getMaterial(id.replace("minecraft:", "").toUpperCase(Locale.ROOT));
        if (material == null) {
            throw new IllegalArgumentException("unknown item '" + id + "' at '" + key + "'");
        }
        return new ItemStack(material);
    }
}
