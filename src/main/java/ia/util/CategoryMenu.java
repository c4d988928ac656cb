/*
 * Builds the paged chest menu of item categories and a sign-based item search. loadItems fills
 * guiItems with one RecipePreview per registered item that may appear in the GUI. loadCategories
 * and loadCategoryConfigs then build CategoryGui objects that look their entries up in guiItems,
 * so loadItems has to run before them or those lookups return null. Categories are kept twice: in
 * the ordered categories list, which drives display, and in categoriesByKey, which is used for
 * lookups and merging. open renders 45 categories per page from each player's stored page index.
 * The static fontImage must be assigned before construction for the title to include it.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import fr.mrmicky.fastinv.FastInv;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * This class represents the menu which
 * holds the GUI categories
 */
public class CategoryMenu {

    /**
     * Passed to the scheduler when the search result view is opened.
     */
    final Plugin plugin;
    final PluginInstance registry;

    /**
     * Slots 0 to 44 of the 54-slot inventory hold categories; the bottom row is left for the
     * search and page buttons.
     */
    static final int ITEMS_PER_PAGE = 45;

    /**
     * Display order of the categories; moveFlaggedToEnd may reorder it after loading.
     */
    final LinkedList categories = new LinkedList();
    final Map categoriesByKey = new HashMap();
    /**
     * Keyed by namespaced item ID in load order, and shared with categories: they add these same
     * preview objects rather than copies.
     */
    public final LinkedHashMap guiItems = new LinkedHashMap();

    String title;
    final String searchTitle;

    /**
     * Static, so every menu instance uses the same image; when it is null the title is built
     * without it and an error is logged.
     */
    public static FontImage fontImage;

    final GuiManager config;
    /**
     * Keyed by player UUID; a missing entry means page 0. Entries are never removed here.
     */
    public final HashMap pageByPlayer = new HashMap();
    /**
     * Shared by all players and recomputed on each call to open.
     */
    int pageCount;

    /**
     * The title begins as the translated menu name prefixed with the configured colour. When a
     * font image exists, the image characters are shifted by x_position_pixels, and the title is
     * shifted by title_position_pixels minus the image width. For example, width 176 and position
     * 8 give the title an offset of -168.
     */
    public CategoryMenu(Plugin plugin, PluginInstance registry, GuiManager config) {
        this.plugin = plugin;
        this.registry = registry;
        this.config = config;
        this.title = Main.language.getMessage("ia-title-menu-categories");
        this.searchTitle = config.config.getColoredString("settings.category_view.title_color") + Main.language.getMessage("ia-search-results");
        int titlePosition = config.config.getInt("settings.categories_view.title_position_pixels");
        int font_image_x = config.config.getInt("settings.categories_view.font_image.x_position_pixels");
        this.title = config.config.getColoredString("settings.categories_view.title_color") + this.title;
        if (fontImage == null) {
            Messages.logError(ChatColor.RED + "GUI error: can't find font_image. Check ia_gui.yml, attribute: " + ChatColor.AQUA + "settings.categories_view.font_image.name");
        } else {
            this.title = ChatColor.WHITE +
                    // Font Image.
                    FontRenderer.applyOffset(fontImage.getCharacters(), font_image_x)
                    +
                    // Title.
                    FontRenderer.applyOffset(this.title, -fontImage.getWidth() + titlePosition);
        }
    }

    /**
     * Find category.
     *
     * @param name Category's config name.
     * @return Category or null if not found.
     */
    public CategoryGui findCategory(String name) {
        return (CategoryGui) categoriesByKey.get(name);
    }

    /**
     * Returns the live list, so changes by the caller alter the menu itself.
     */
    public LinkedList getCategories() {
        return categories;
    }

    public List getCategoryKeys() {
        // Builds a fresh list from a HashMap key set, so its order is not the display order.
        return new ArrayList(categoriesByKey.keySet());
    }

    /**
     * Both GUI flags are read from the item's own config holder and default to true when absent.
     */
    public void loadItems() {
        for (CustomItemStack cis : (Collection<CustomItemStack>) registry.items.values()) {
            if (cis == null) {
                if (Main.config.getBoolean("debug.items.log-items-loading"))
                    Messages.logInfo(ChatColor.YELLOW + "Item '" + ChatColor.AQUA + cis.getNamespacedID() + ChatColor.YELLOW + " 'not found for ia_gui.yml");
                continue;
            }

            if (cis.getHolder().getBooleanOrDefault("items." + cis.getId() + ".show_in_ia_gui", Boolean.valueOf(true))) {
                boolean clickInIaGui = cis.getHolder().getBooleanOrDefault("items." + cis.getId() + ".click_in_ia_gui", Boolean.valueOf(true));

                RecipePreview recipePreview = new RecipePreview(
                        config, this,
                        cis, clickInIaGui
                );

                // A later item with the same namespaced ID replaces the earlier preview but keeps
                // the earlier position in the LinkedHashMap.
                guiItems.put(cis.getNamespacedID(), recipePreview);
            }
        }
    }

    /**
     * Reloads recipes on every shared preview, so the categories that hold these previews see the
     * change without being rebuilt.
     */
    public void refreshItems() {
        for (Map.Entry<String, RecipePreview> entry : (Set<Map.Entry<String, RecipePreview>>) guiItems.entrySet()) {
            entry.getValue().loadRecipes();
        }
    }

    /**
     * Reads the categories section of the GUI config. Disabled entries are skipped, with enabled
     * defaulting to true. The name is looked up as a translation key and otherwise colorized. The
     * title defaults to the finished name and is resolved the same way. Each category is appended
     * to both the list and the key map.
     */
    public void loadCategories() {
        int count = 0;
        for (String catKey : (List<String>) this.config.config.getKeys("categories")) {
            String path = "categories." + catKey;
            if (!this.config.config.getBooleanOrDefault(path + ".enabled", Boolean.valueOf(true))) continue;

            String iconName = this.config.config.getString(path + ".icon");
            ItemStack itemIcon = this.registry.getItemStack(iconName);
            String unTranslated = this.config.config.getFormattedString(path + ".name", "");
            String name;
            if (PluginInstance.getInstance().translations.contains(unTranslated)) {
                name = PluginInstance.getInstance().translations.getText(unTranslated);
            } else name = PacketSender.colorize(unTranslated);
            String unTranslatedTitle = this.config.config.getFormattedString(path + ".title", name);
            String title;
            if (PluginInstance.getInstance().translations.contains(unTranslatedTitle)) {
                title = PluginInstance.getInstance().translations.getText(unTranslatedTitle);
            } else title = PacketSender.colorize(unTranslatedTitle);

            CategoryGui categoryGui = new CategoryGui(this, itemIcon, name, title, iconName, this.config.config.getFilePath());

            categoryGui.setPermission(this.config.config.getStringOrDefault(path + ".permission", null));

            // show_all_items copies every current preview and sets the enabled flag, which
            // moveFlaggedToEnd later uses to push the category to the end.
            if (this.config.config.getBoolean(path + ".show_all_items")) {
                categoryGui.items.addAll(guiItems.values());
                categoryGui.setEnabled(true);
            } else {
                for (String namespace : (List<String>) this.config.config.getStringList(path + ".items")) {
                    CustomItemStack cis = this.registry.getCustomItem(namespace);
                    if (cis == null) {
                        if (Main.config.getBoolean("debug.items.log-items-loading"))
                            Messages.logInfo(ChatColor.YELLOW + "Item '" + ChatColor.AQUA + namespace + ChatColor.YELLOW + " 'not found for ia_gui.yml");
                        continue;
                    }
                    categoryGui.addItem(cis.getNamespacedID(), (RecipePreview) guiItems.get(cis.getNamespacedID()));
                }
            }
            // Hidden entries are resolved to the item's namespaced ID before removal; names that
            // do not resolve are only logged.
            if (this.config.config.contains(path + ".hide_items"))
                for (String item : (List<String>) this.config.config.getStringList(path + ".hide_items")) {
                    CustomItemStack cis = PluginInstance.getInstance().getCustomItem(item);
                    if (cis != null) {
                        categoryGui.removeItem(cis.getNamespacedID());
                        continue;
                    }
                    if (Main.config.getBoolean("debug.items.log-items-loading"))
                        Messages.logInfo(ChatColor.YELLOW + "Item '" + ChatColor.AQUA + item + ChatColor.YELLOW + " 'not found for ia_gui.yml");
                }
            this.categories.add(categoryGui);
            this.categoriesByKey.put(catKey, categoryGui);
            count++;
        }
        if (Main.verbose && Main.config.getBoolean("debug.categories.log-file-loaded"))
            Messages.logInfo(ChatColor.GREEN + "Loaded " + count + " categories from (" + this.config.config.getFilePath() + ")");
    }

    /**
     * Merges the categories sections of every loaded config file. An unknown key creates a
     * category with its own font image and title offset, where -1 means unset. A known key is
     * either skipped when skip_if_already is true, or reused so this file's items are appended to
     * it. The count covers only newly created categories.
     */
    public void loadCategoryConfigs() {
        for (ConfigFile cfg : (Collection<ConfigFile>) PluginInstance.getInstance().configFiles.values()) {

            if (!cfg.contains("categories")) continue;

            int count = 0;
            for (String catKey : (List<String>) cfg.getKeys("categories")) {
                String path = "categories." + catKey;

                CategoryGui categoryGui = null;

                // The enabled flag is read only when creating a category, so a later file cannot
                // disable one that already exists.
                if (!this.categoriesByKey.containsKey(catKey)) {
                    if (!cfg.getBooleanOrDefault(path + ".enabled", Boolean.valueOf(true))) continue;

                    String iconName = cfg.getStringOrDefault(path + ".icon", null);
                    ItemStack itemIcon = this.registry.getItemStack(iconName);
                    String unTranslated = cfg.getFormattedString(path + ".name", "");
                    String name;
                    if (PluginInstance.getInstance().translations.contains(unTranslated)) {
                        name = PluginInstance.getInstance().translations.getText(unTranslated);
                    } else name = PacketSender.colorize(unTranslated);
                    String unTranslatedTitle = cfg.getFormattedString(path + ".title", name);
                    String title;
                    if (PluginInstance.getInstance().translations.contains(unTranslatedTitle)) {
                        title = PluginInstance.getInstance().translations.getText(unTranslatedTitle);
                    } else title = PacketSender.colorize(unTranslatedTitle);
                    categoryGui = new CategoryGui(this, itemIcon, name, title, iconName, cfg.getFilePath());
                    categoryGui.setPermission(cfg.getStringOrDefault(path + ".permission", null));
                    String fontName = cfg.getStringOrDefault(path + ".font_image.name", null);
                    int font_image_x = cfg.getIntOrDefault(path + ".font_image.x_position_pixels", -1);
                    categoryGui.loadFont(fontName, font_image_x);
                    categoryGui.setTitleOffset(cfg.getIntOrDefault(path + ".title_position_pixels", -1));
                    this.categories.add(categoryGui);
                    this.categoriesByKey.put(catKey, categoryGui);
                    count++;
                } else {
                    // skip_if_already defaults to false, so by default a repeated key merges into
                    // the existing category.
                    if (cfg.getBooleanOrDefault(path + ".skip_if_already", Boolean.valueOf(false))) {
                        if (Main.config.getBoolean("debug.categories.log-single-skip"))
                            Messages.logInfo(ChatColor.YELLOW + "Category '" + catKey + "' already exists. Skipped because skip_if_already=true (" + cfg.getFilePath() + ")");
                        continue;
                    }
                    categoryGui = (CategoryGui) this.categoriesByKey.get(catKey);
                    // The icon is looked up again from this file only while isCustomItem() reports
                    // false; otherwise the existing icon is kept.
                    if (!categoryGui.isCustomItem()) {
                        String iconName = cfg.getStringOrDefault(path + ".icon", null);
                        categoryGui.setItem(this.registry.getItemStack(iconName));
                    }
                    if (Main.config.getBoolean("debug.categories.log-single-loaded-overwrite"))
                        Messages.logInfo(ChatColor.GREEN + "Category '" + catKey + "' already exists. Adding items to it (" + cfg.getFilePath() + ")");
                }
                for (String namespace : (List<String>) cfg.getStringList(path + ".items")) {
                    // Wildcard entries
                    if (namespace.startsWith("*") || namespace.endsWith("*")) {
                        for (Map.Entry<String, CustomItemStack> entry : (Set<Map.Entry<String, CustomItemStack>>) this.registry.items.entrySet()) {
                            CustomItemStack cis = (CustomItemStack) entry.getValue();
                            if (FilenameUtils.wildcardMatch(cis.namespacedId, namespace) && !categoryGui.containsItem(cis.getNamespacedID()))
                                categoryGui.addItem(cis.getNamespacedID(), (RecipePreview) guiItems.get(cis.getNamespacedID()));
                        }
                        continue;
                    }
                    // Regex entries
                    if (PacketSender.isRegex(namespace)) {
                        Pattern regexPattern = Pattern.compile(namespace);
                        for (Map.Entry<String, CustomItemStack> entry : (Set<Map.Entry<String, CustomItemStack>>) this.registry.items.entrySet()) {
                            CustomItemStack customItemStack = entry.getValue();
                            Matcher matcher = regexPattern.matcher(customItemStack.namespacedId);
                            if (matcher.matches() && !categoryGui.containsItem(customItemStack.getNamespacedID())) {
                                categoryGui.addItem(customItemStack.getNamespacedID(), (RecipePreview) guiItems.get(customItemStack.getNamespacedID()));
                            }
                        }
                        continue;
                    }
                    CustomItemStack cis = this.registry.getCustomItem(namespace);
                    if (cis == null) {
                        if (Main.config.getBoolean("debug.items.log-items-loading"))
                            Messages.logInfo(ChatColor.YELLOW + "Item '" + ChatColor.AQUA + namespace + ChatColor.YELLOW + " 'not found for ia_gui.yml");
                        continue;
                    }
                    // Skips items already added by this or an earlier file, so a merged category
                    // never lists an item twice.
                    if (categoryGui.containsItem(cis.getNamespacedID()))
                        continue;
                    categoryGui.addItem(cis.getNamespacedID(), (RecipePreview) guiItems.get(cis.getNamespacedID()));
                }

                if (cfg.contains(path + ".hide_items")) {
                    for (String item : (List<String>) cfg.getStringList(path + ".hide_items")) {
                        // The hide entry is passed to removeItem as written, without resolving it
                        // through the registry first.
                        categoryGui.removeItem(item);
                    }
                }
                if (Main.config.getBoolean("debug.other.log-ia-gui-category-loading"))
                    Messages.logInfo(ChatColor.GREEN + "Loaded category '" + catKey + "' (" + cfg.getFilePath() + ")");
            }
            if (Main.verbose && Main.config.getBooleanOrDefault("debug.categories.log-file-loaded", Boolean.valueOf(false))) {
                Messages.logInfo(ChatColor.GREEN + "Loaded " + ChatColor.AQUA + count + ChatColor.YELLOW + " categories (" + cfg.getFilePath() + ")");
            }
        }
        // With the flag set, a warning is logged for each category whose isCustomItem() is false,
        // and categoryKey and categoryName are then cleared on every category.
        if (Main.config.getBoolean("debug.categories.log-icon-failed-load")) {
            for (CategoryGui categoryGui : (LinkedList<CategoryGui>) this.categories) {
                if (!categoryGui.isCustomItem()) {
                    Messages.logWarning("Failed to find icon '" + categoryGui.categoryKey + "' for category '" + categoryGui.baseTitle + "'. File: " + categoryGui.categoryName);
                }
                categoryGui.categoryKey = null;
                categoryGui.categoryName = null;
            }
        }
    }

    public void logTotalLoaded() {
        if (Main.config.getBooleanOrDefault("debug.categories.log-total-loaded", Boolean.valueOf(false))) {
            Messages.logInfo(ChatColor.GREEN + "[Init] Loaded " + ChatColor.AQUA + this.categories.size() + ChatColor.YELLOW + " categories");
        }
    }

    /**
     * Shows the categories from index page*45 onward. Categories that have a permission the player
     * lacks are left out. For example, 100 categories give ceilDivide(100, 45) = 3 pages, and page
     * 2 covers indices 90 to 99. Slot 49 holds search when the player may search, slot 52 goes
     * back a page and slot 53 goes forward; both page buttons store the new page and then rebuild
     * the whole menu.
     */
    public void open(Player player) {
        int page = 0;
        if (!this.pageByPlayer.containsKey(player.getUniqueId())) {
            this.pageByPlayer.put(player.getUniqueId(), Integer.valueOf(0));
        } else {
            page = ((Integer) this.pageByPlayer.get(player.getUniqueId())).intValue();
        }
        int startingIndex = page * 45;
        this.pageCount = PacketSender.ceilDivide(this.categories.size(), 45.0F);

        FastInv inv = new FastInv(54, this.title);

        for (int i = startingIndex; i < startingIndex + 45 && i < this.categories.size(); i++) {
            if (((CategoryGui)this.categories.get(i)).getPermission() == null || player.hasPermission(((CategoryGui)this.categories.get(i)).getPermission())) {
                ((CategoryGui)this.categories.get(i)).addCountLore();
                // The click handler captures the index, not the category, and reads the list again
                // when clicked.
                final int finalIndex = i;
                inv.addItem(((CategoryGui)this.categories.get(i)).getItem(), event -> ((CategoryGui) this.categories.get(finalIndex)).open((Player) event.getWhoClicked(), false));
            }
        }
        if (dev.lone.itemsadder.Permissions.canSearch(player)) {
            inv.setItem(49, GuiManager.searchIcon, event -> openSearch(player));
        }
        if (page > 0) {
            inv.setItem(52, GuiManager.previousPageIcon, event -> {
                previousPage(player);
                open(player);
            });
        }
        if (page + 1 < this.pageCount) {
            inv.setItem(53, GuiManager.nextPageIcon, event -> {
                nextPage(player);
                open(player);
            });
        }

        inv.open(player);
    }

    /**
     * Never goes below 0; a player with no stored page is set to 0.
     */
    void previousPage(Player player) {
        if (this.pageByPlayer.containsKey(player.getUniqueId())) {
            int page = ((Integer) this.pageByPlayer.get(player.getUniqueId())).intValue();
            if (page - 1 >= 0) {
                this.pageByPlayer.put(player.getUniqueId(), Integer.valueOf(page - 1));
            }
        } else {
            this.pageByPlayer.put(player.getUniqueId(), Integer.valueOf(0));
        }
    }

    /**
     * Advances only while page*45 is below the last category index; a player with no stored page
     * is set to 0.
     */
    void nextPage(Player player) {
        if (this.pageByPlayer.containsKey(player.getUniqueId())) {
            int page = ((Integer) this.pageByPlayer.get(player.getUniqueId())).intValue();
            if (page * 45 < this.categories.size() - 1) {
                this.pageByPlayer.put(player.getUniqueId(), Integer.valueOf(page + 1));
            }
        } else {
            this.pageByPlayer.put(player.getUniqueId(), Integer.valueOf(0));
        }
    }

    /**
     * Matching is case-insensitive on the namespaced ID or on the colour-stripped display name.
     * Results keep guiItems order. An item that throws while being checked is printed and left
     * out, and the search continues with the next item.
     */
    public List search(String arg, Player player) {
        arg = arg.toLowerCase();
        boolean bypassPermission = dev.lone.itemsadder.Permissions.hasBypassPermission(player);
        List list = new ArrayList();
        for (Map.Entry<String, RecipePreview> entry : (Set<Map.Entry<String, RecipePreview>>) this.guiItems.entrySet()) {
            try {
                CustomItemStack cis = ((RecipePreview) entry.getValue()).getItem();
                if (!cis.getNamespacedID().toLowerCase().contains(arg) && !ChatColor.stripColor(cis.getItemMeta().getDisplayName().toLowerCase()).contains(arg)) {
                    continue;
                }
                // Items without a permission are shown to bypassing players, others need the item's permission
                String perm = cis.getPermission();
                if ((perm != null || !bypassPermission) && !dev.lone.itemsadder.Permissions.hasPermission(player, perm)) {
                    continue;
                }
                list.add(entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Opens a sign editor with one empty line. The validator joins the sign lines with no
     * separator and fills a temporary, permission-free CategoryGui with the search results.
     * Returning true accepts the input.
     */
    public void openSearch(Player player) {
        Main.getInstance().signMenuFactory.newMenu(player, Collections.singletonList("")).withRetry().withValidator(
                (BiPredicate<Player, String[]>) (player1, strings) -> {
                    StringBuilder arg = new StringBuilder();
                    for (String string : strings)
                        arg.append(string);
                    CategoryGui categoryGui = new CategoryGui(this, null, searchTitle, searchTitle, null, null);
                    categoryGui.setPermission(null);
                    categoryGui.items.addAll(search(arg.toString(), player1));
                    // Deferred through the Bukkit scheduler, so the view opens on the main server
                    // thread once the validator has returned.
                    Bukkit.getScheduler().runTaskLater(plugin, () -> categoryGui.open(player1, false), 0L);
                    return true;
                }
        ).openSignEditor();
    }

    /**
     * Moves every category whose isEnabled() is true to the end and keeps the relative order
     * within both groups; for example, [A, B*, C] becomes [A, C, B*].
     */
    public void moveFlaggedToEnd() {
        List flagged = new ArrayList();

        ListIterator catIt = this.categories.listIterator();
        while (catIt.hasNext()) {
            CategoryGui categoryGui = (CategoryGui) catIt.next();
            if (categoryGui.isEnabled()) {
                flagged.add(categoryGui);
                catIt.remove();
            }
        }

        this.categories.addAll(flagged);
    }
}
