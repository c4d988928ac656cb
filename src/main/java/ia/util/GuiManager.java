/*
 * Loads ia_gui.yml and fills the static icon, font-image and pixel-offset fields that CategoryGui,
 * RecipePreview and CategoryMenu read. It then builds one ItemSources per custom item and, last,
 * the CategoryMenu. The order matters because CategoryGui copies its static font settings when
 * constructed, so they are assigned before the menu is created. getRecipe later serves the
 * per-item sources to the recipe view, and stripItem turns any stack into a bare icon with hidden
 * tooltips.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.nbt.NItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.Plugin;

public class GuiManager {
    final ConfigFile config;
    final PluginInstance itemLoader;
    /**
     * ItemSources per custom-item key; getRecipe looks entries up by an item's namespaced id.
     */
    final HashMap sourcesByKey;
    public final CategoryMenu categories;
    /**
     * Shared by every GUI and reassigned whenever a GuiManager is constructed.
     */
    public static ItemStack backIcon;
    public static ItemStack previousPageIcon;
    public static ItemStack nextPageIcon;
    public static ItemStack searchIcon;

    public GuiManager(Plugin plugin, PluginInstance itemManager) {
        this.config = new ConfigFile(plugin, true, "ia_gui.yml", true, true);

        this.itemLoader = itemManager;
        searchIcon = this.createIcon("settings.categories_view.icons.search.item", "ia-button-search");
        backIcon = this.createIcon("settings.category_view.icons.back.item", "ia-button-back");
        previousPageIcon = this.createIcon("settings.category_view.icons.previous_page.item", "ia-button-previous-page");
        nextPageIcon = this.createIcon("settings.category_view.icons.next_page.item", "ia-button-next-page");
        RecipePreview.lootBlocksIcon = this.createIcon("settings.crafting_preview.icons.loot_blocks.item", "ia-button-loot-blocks");
        RecipePreview.worldPopulatorsIcon = this.createIcon("settings.crafting_preview.icons.worlds_populators.item", "ia-button-worlds-populators");
        RecipePreview.surfaceDecoratorsIcon = this.createIcon("settings.crafting_preview.icons.surface_populators.item", "ia-button-surface-decorators");
        RecipePreview.treePopulatorsIcon = this.createIcon("settings.crafting_preview.icons.trees_populators.item", "ia-button-trees-populators");
        RecipePreview.seedResultIcon = this.createIcon("settings.crafting_preview.icons.seed_result.item", "ia-button-seed-result");
        RecipePreview.lootMobsIcon = this.createIcon("settings.crafting_preview.icons.loot_mobs.item", "ia-button-loot-mobs");
        RecipePreview.lootFishingIcon = this.createIcon("settings.crafting_preview.icons.loot_fishing.item", "ia-button-loot-fishing");
        RecipePreview.vehicleFuelIcon = this.createIcon("settings.crafting_preview.icons.vehicle_fuel.item", "ia-button-vehicle-fuel-items");
        RecipePreview.getItemIcon = this.createIcon("settings.crafting_preview.icons.get_item.item", "ia-button-get-item");
        RecipePreview.previousRecipeIcon = this.createIcon("settings.crafting_preview.icons.previous_recipe.item", "ia-button-previous-recipe");
        RecipePreview.nextRecipeIcon = this.createIcon("settings.crafting_preview.icons.next_recipe.item", "ia-button-next-recipe");
        // Font images are looked up by the name stored in the config; an unknown name yields null,
        // which the GUIs report when they build a title.
        RecipePreview.noRecipeFontImage = (FontImage) itemManager.fontImages.images.get(this.config.getRaw("settings.crafting_preview.no_recipe_font_image.name"));
        RecipePreview.craftFontImage = (FontImage) itemManager.fontImages.images.get(this.config.getRaw("settings.crafting_preview.craft_font_image.name"));

        // A missing no-recipe image falls back to the craft image.
        if (RecipePreview.noRecipeFontImage == null) RecipePreview.noRecipeFontImage = RecipePreview.craftFontImage;

        RecipePreview.cookFontImage = (FontImage) itemManager.fontImages.images.get(this.config.getRaw("settings.crafting_preview.cook_font_image.name"));
        RecipePreview.anvilFontImage = (FontImage) itemManager.fontImages.images.get(this.config.getRaw("settings.crafting_preview.anvil_repair_font_image.name"));
        RecipePreview.smithingFontImage = (FontImage) itemManager.fontImages.images.get(this.config.getRaw("settings.crafting_preview.smithing_font_image.name"));
        CategoryGui.categoryFontImage = (FontImage) itemManager.fontImages.images.get(this.config.getRaw("settings.category_view.font_image.name"));
        CategoryGui.titlePositionPixels = this.config.getInt("settings.category_view.title_position_pixels");
        CategoryGui.fontImageXPixels = this.config.getInt("settings.category_view.font_image.x_position_pixels");
        CategoryMenu.fontImage = (FontImage) itemManager.fontImages.images.get(this.config.getRaw("settings.categories_view.font_image.name"));
        this.sourcesByKey = new HashMap();
        // One ItemSources per loaded custom item, under the same key as in customItems.
        for (Map.Entry entry : (Set<Map.Entry>) itemManager.customItems.entrySet()) {
            this.sourcesByKey.put(entry.getKey(), new ItemSources(itemManager, (CustomItemStack) entry.getValue()));
        }
        // The menu is created only after every static field above is set, and its load steps run
        // in this fixed order.
        this.categories = new CategoryMenu(plugin, itemManager, this);
        this.categories.loadItems();
        this.categories.loadCategoryConfigs();
        this.categories.loadCategories();
        this.categories.logTotalLoaded();
        this.categories.moveFlaggedToEnd();
    }

    public ItemSources getRecipe(ItemStack item) {
        // Null for vanilla items and for custom items without an entry.
        if (CustomItemStack.isCustomItem(item)) {
            return (ItemSources) this.sourcesByKey.get(CustomItemStack.namespacedIdOf(item));
        }
        return null;
    }

    /**
     * itemId is a config key that holds an item id, and title is a language key. An unknown item
     * becomes stone, and the result is stripped before it is named.
     */
    ItemStack createIcon(String itemId, String title) {
        ItemStack item = this.itemLoader.getItemById(this.config.getRaw(itemId));
        if (item == null) {
            item = new ItemStack(Material.STONE);
        }

        item = stripItem(item);

        ItemUtils.setDisplayName(item, Main.language.get(title));
        return item;
    }

    /**
     * Builds a fresh stack of the same material with the default amount of 1. Only
     * CustomModelData, potion colour and leather colour are copied over, so names, lore,
     * enchantments and other tags of the source are dropped. Every tooltip section covered by the
     * flags below is hidden.
     */
    public static ItemStack stripItem(ItemStack item) {
        ItemStack icon = new ItemStack(item.getType());

        // Copying the findable data
        NItem sourceNBT = new NItem(item);
        NItem resultNBT = new NItem(icon);

        if (sourceNBT.hasKey("CustomModelData")) resultNBT.set("CustomModelData", sourceNBT.getValue("CustomModelData"));

        if (item.getType() == Material.POTION || item.getType() == Material.SPLASH_POTION || item.getType() == Material.LINGERING_POTION)
            resultNBT.set("CustomPotionColor", sourceNBT.getValue("CustomPotionColor"));

        // The tags are saved before the meta is read below, so the meta written back at the end is
        // taken from the stack after they were set.
        resultNBT.save();

        ItemMeta iconMeta = icon.getItemMeta();
        // The icon has the same material, so when the source meta is leather meta the icon's meta
        // is too, and the cast holds.
        if (item.getItemMeta() instanceof LeatherArmorMeta) {
            LeatherArmorMeta sourceMeta = (LeatherArmorMeta) item.getItemMeta();
            ((LeatherArmorMeta) iconMeta).setColor(sourceMeta.getColor());
        }
        iconMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        iconMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        iconMeta.addItemFlags(ItemFlag.HIDE_DESTROYS);
        iconMeta.addItemFlags(ItemFlag.HIDE_PLACED_ON);
        iconMeta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
        iconMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
        ItemUtils.hideLeatherDye(iconMeta);
        icon.setItemMeta(iconMeta);

        return icon;
    }
}
