/*
 * Shows one category's recipe previews as a paged 54-slot inventory, 45 entries per page, with
 * navigation in the bottom row. Entries are kept in insertion order in a list and also by key in a
 * map, and each player's page is remembered between openings. A click opens an entry's
 * RecipePreview, a shift-click gives admins a copy, and the page buttons change the stored page
 * and rebuild the whole inventory. The title is drawn from a font image and offsets that
 * GuiManager places in the static fields.
 */
package ia.util;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import fr.mrmicky.fastinv.FastInv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CategoryGui {
    final CategoryMenu owner;
    public FontImage fontImage;
    boolean enabled;
    boolean customItem;
    public String categoryKey;
    /**
     * Shared defaults set by GuiManager; the constructor's loadFont(null, -1) copies them, so they
     * must be assigned before any instance is built.
     */
    public static FontImage categoryFontImage;
    public String categoryName;
    public static int titlePositionPixels;
    public static int fontImageXPixels;
    ItemStack icon;
    String baseTitle;
    String displayTitle;
    String permission;
    /**
     * Display order; itemsById maps the same entries by key. A repeated key adds a second list
     * entry while the map keeps only the latest.
     */
    final ArrayList<RecipePreview> items = new ArrayList<>();
    final Map itemsById = new HashMap();
    /**
     * Zero-based page per player, kept after the inventory closes so the next open returns to the
     * same page.
     */
    public final HashMap<UUID, Integer> pageByPlayer = new HashMap<>();
    int pageCount;
    /**
     * 45 slots, the top five rows of the 54-slot inventory; the sixth row holds back (49),
     * previous (52) and next (53).
     */
    static final int PAGE_SIZE = 9 * 5;

    public CategoryGui(CategoryMenu menu, ItemStack icon, String category, String title, String categoryKey, String categoryName) {
        this.owner = menu;
        this.categoryKey = categoryKey;
        this.categoryName = categoryName;
        this.baseTitle = category;
        this.setItem(icon);
        this.displayTitle = menu.config.config.getString("settings.category_view.title_color") + title;
        // The colour prefix counts toward the limit: with the default of 25, a 30-character title
        // keeps its first 25 characters plus "...".
        int cut_titles_with_length_grether_than = menu.config.config.getIntOr("settings.cut_titles_with_length_grether_than", 25);
        if (this.displayTitle.length() > cut_titles_with_length_grether_than) this.displayTitle = this.displayTitle.substring(0, cut_titles_with_length_grether_than)
            + "...";

        loadFont(null, -1);
    }

    /**
     * Without a font image the plain title is used and an error is logged. Otherwise the glyphs
     * shift by titleXOffset, then the text moves back by the image width and forward by
     * titleYOffset; width 176 and titleYOffset 8 give -168 for the text.
     */
    private String buildTitle() {
        String title = this.displayTitle;

        if (fontImage == null) {
            Messages.logError(ChatColor.RED + "GUI error: can't find font_image. Check ia_gui.yml, attribute: " + ChatColor.AQUA + "settings.category_view.font_image.name");
        } else {
            title = ChatColor.WHITE + FontRenderer.applyOffset(this.fontImage.getCharacters(), this.titleXOffset) + FontRenderer.applyOffset(this.displayTitle, -this.fontImage.getWidth() + this.titleYOffset);
        }
        return title;
    }

    public boolean isCustomItem() {
        return this.customItem;
    }

    public void addCountLore() {
        // Existing lore is left alone, so the count is written on the first call only and is not
        // refreshed when items change later.
        if (this.icon.getItemMeta().hasLore()) {
            return;
        }
        List<String> lore = new ArrayList<>();
        lore.add(Main.language.get("items-count").replace("{count}", "" + this.items.size()));
        ItemUtils.setLoreText(this.icon, lore);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ItemStack getItem() {
        return this.icon;
    }

    public void setItem(ItemStack icon) {
        // Once a real icon has been accepted, later calls are ignored.
        if (customItem) return;

        // Null, air or zero-amount icons fall back to stone and leave customItem false, so a later
        // call can still replace it.
        if (icon != null && icon.getType() != Material.AIR && icon.getAmount() != 0) {
            this.icon = icon;
            customItem = true;
        } else {
            this.icon = new ItemStack(Material.STONE);
            customItem = false;
        }

        // The icon is rebuilt by stripItem and renamed to the category name, so the given stack
        // itself is not kept.
        this.icon = GuiManager.stripItem(this.icon);

        ItemUtils.setDisplayName(this.icon, ChatColor.WHITE + this.baseTitle);
    }

    public ArrayList getItems() {
        return this.items;
    }

    public void addItem(String key, RecipePreview item) {
        this.items.add(item);
        this.itemsById.put(key, item);
    }

    public void removeItem(String key) {
        RecipePreview item = (RecipePreview) this.itemsById.get(key);
        this.items.remove(item);
        this.itemsById.remove(key);
    }

    public String getPermission() {
        return this.permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void open(final Player player, final boolean singleCat) {
        int pageId;

        if (!this.pageByPlayer.containsKey(player.getUniqueId())) {
            this.pageByPlayer.put(player.getUniqueId(), 0);
            pageId = 0;
        } else {
            pageId = (Integer) this.pageByPlayer.get(player.getUniqueId());
        }
        final int pageId_copy = pageId;
        int start = pageId_copy * PAGE_SIZE;
        this.pageCount = PacketSender.ceilDiv(this.items.size(), (float) PAGE_SIZE);

        final FastInv inv = new FastInv(54, this.buildTitle());
        // Walks this page's index range and stops at the list end. FastInv.addItem fills the next
        // free slot, so skipped null entries and permission-hidden entries leave no gaps.
        for (int j = start; j < start + PAGE_SIZE; ++j) {
            if (j >= this.items.size()) {
                break;
            }

            final int k = j;
            if (this.items.get(j) == null || (this.items.get(j)).getItem() == null) continue;
            String perm = (this.items.get(j)).getItem().getPermission();
            if (perm == null || Permissions.check(player, perm)) {
                inv.addItem((this.items.get(j)).getItem(), event -> {
                    // Shift-click by a holder of ia.admin.iaget gives one resolved copy of the
                    // clicked item. A plain click opens the entry's preview with no previous
                    // preview to return to.
                    if (event.isShiftClick()) {
                        if (Permissions.has((CommandSender) player, "ia.admin.iaget")) {
                            ItemStack item = PluginInstance.getInstance().resolveItem(event.getCurrentItem());

                            if (item != null) {
                                item = item.clone();
                                item.setAmount(1);
                                ItemUtils.giveItem(player, item);
                            }
                        }
                    } else
                        ((RecipePreview) this.items.get(k)).open(null, this, (Player) event.getWhoClicked());
                });
            }
        }

        if (!singleCat) {
            inv.setItem(49, GuiManager.backIcon, event -> this.owner.open(player));
        }
        // Page buttons appear only when a neighbouring page exists; each one changes the stored
        // page and rebuilds the inventory through open.
        if (pageId_copy > 0) {
            inv.setItem(52, GuiManager.previousPageIcon, event -> {
                this.previousPage(player);
                this.open(player, singleCat);
            });
        }
        if (pageId_copy + 1 < this.pageCount) {
            inv.setItem(53, GuiManager.nextPageIcon, event -> {
                this.nextPage(player);
                this.open(player, singleCat);
            });
        }
        inv.open(player);
    }

    void previousPage(Player player) {
        if (this.pageByPlayer.containsKey(player.getUniqueId())) {
            int i = (Integer) this.pageByPlayer.get(player.getUniqueId());
            if (i - 1 >= 0) {
                this.pageByPlayer.put(player.getUniqueId(), i - 1);
            }
        } else {
            this.pageByPlayer.put(player.getUniqueId(), 0);
        }
    }

    void nextPage(Player player) {
        if (this.pageByPlayer.containsKey(player.getUniqueId())) {
            int i = (Integer) this.pageByPlayer.get(player.getUniqueId());
            // Advances only while the page's first index is below the last item's index; the
            // pageCount check in open decides whether the button is offered at all.
            if (i * PAGE_SIZE < this.items.size() - 1) {
                this.pageByPlayer.put(player.getUniqueId(), i + 1);
            }
        } else {
            this.pageByPlayer.put(player.getUniqueId(), 0);
        }
    }

    public boolean containsItem(String itemId) {
        return this.itemsById.containsKey(itemId);
    }

    /**
     * A null key selects the shared categoryFontImage; otherwise the image registered under
     * fontKey is used, and if it is null buildTitle logs an error. An xOffset of -1 selects
     * fontImageXPixels.
     */
    public void loadFont(String fontKey, int xOffset) {
        if (fontKey == null) {
            this.fontImage = categoryFontImage;
        } else {
            this.fontImage = (FontImage) PluginInstance.getInstance().fontImages.images.get(fontKey);
        }
        if (xOffset == -1) {
            this.titleXOffset = fontImageXPixels;
        } else {
            this.titleXOffset = xOffset;
        }
    }

    private int titleXOffset;

    public void setTitleOffset(int titleYOffset) {
        if (titleYOffset == -1) {
            this.titleYOffset = titlePositionPixels;
        } else {
            this.titleYOffset = titleYOffset;
        }
    }

    private int titleYOffset;
}
