/*
 * Shows one custom item's recipes, one recipe per page, in a 54-slot inventory. Each page has a
 * title font image chosen by recipe type, the ingredients laid out on the grid, icons that list
 * other sources of the item, and back, previous, next and admin get buttons. The page is
 * remembered per player. Clicking a custom ingredient or result opens that item's own preview
 * through handleClick and passes this preview along, so its back button returns here. loadRecipes
 * must fill recipes before open is called.
 */
package ia.util;

import fr.mrmicky.fastinv.FastInv;

import config.ServerVersionCheck;
import ia.nms.nbt.NItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RecipePreview {
    CategoryMenu category;
    GuiManager manager;
    /**
     * Original item used to collect recipes; item below is a copy tagged for display.
     */
    private final CustomItemStack customItem;
    CustomItemStack item;
    /**
     * Set to the inverse of hideRecipes; open returns at once while it is true.
     */
    boolean interactive;
    public static FontImage noRecipeFontImage;
    public static FontImage craftFontImage;
    public static FontImage cookFontImage;
    public static FontImage anvilFontImage;
    public static FontImage smithingFontImage;
    /**
     * Index into recipes per player, kept between openings.
     */
    public final HashMap<UUID, Integer> pageByPlayer = new HashMap<>();
    /**
     * Null until loadRecipes runs.
     */
    public ArrayList recipes;
    public static ItemStack lootBlocksIcon;
    public static ItemStack worldPopulatorsIcon;
    public static ItemStack surfaceDecoratorsIcon;
    public static ItemStack treePopulatorsIcon;
    public static ItemStack seedResultIcon;
    public static ItemStack lootMobsIcon;
    public static ItemStack lootFishingIcon;
    public static ItemStack vehicleFuelIcon;
    public static ItemStack getItemIcon;
    public static ItemStack previousRecipeIcon;
    public static ItemStack nextRecipeIcon;

    public RecipePreview(GuiManager manager, CategoryMenu category, CustomItemStack item, boolean hideRecipes) {
        this.customItem = item;
        this.interactive = !hideRecipes;
        this.manager = manager;
        this.category = category;
        this.item = item.copy();

        // Tags the displayed copy with its namespaced id and leaves customItem unmodified.
        NItem nbt = new NItem(this.item);
        nbt.set("NamespacedID_debug", this.item.getNamespacedID());
        nbt.save();
    }

    public void loadRecipes() {
        this.recipes = new ArrayList(CustomItemProvider.collectRecipes(this.customItem, true));
    }
    public CustomItemStack getItem() {
        return this.item;
    }

    public void open(final RecipePreview previewRecipe, final CategoryGui categoryGui, final Player player) {
        if (this.interactive) {
            return;
        }

        int pageId;

        if (!this.pageByPlayer.containsKey(player.getUniqueId())) {
            this.pageByPlayer.put(player.getUniqueId(), 0);
            pageId = 0;
        } else {
            pageId = (Integer) this.pageByPlayer.get(player.getUniqueId());
        }

        // The page index selects the recipe directly; an empty list makes this get throw.
        final RecipeHolder2 recipeHolder = (RecipeHolder2) this.recipes.get(pageId);
        // Sources are looked up for the recipe's result item, and they are null for vanilla
        // results.
        ItemSources sources = this.manager.getRecipe(recipeHolder.getItem());

        String title;
        FontImage recipeImage = null;
        int fontImageXPixels = 0;
        int titlePositionY = this.category.config.config.getInt("settings.crafting_preview.title_position_pixels");
        title = this.category.config.config.getString("settings.crafting_preview.title_color") + ItemUtils.getItemName(recipeHolder.getItem());
        // Truncated like category titles: the colour prefix counts, and the default limit is 25
        // characters before "...".
        int cut_titles_with_length_grether_than = this.category.config.config.getIntOr("settings.cut_titles_with_length_grether_than", 25);
        if (title.length() > cut_titles_with_length_grether_than)
            title = title.substring(0, cut_titles_with_length_grether_than) + "...";

        //Title with Font Image
        if (recipeHolder instanceof CustomRecipe) {
            // Craftable custom recipes use the craft image. Others use the no-recipe image, whose
            // x position falls back to the craft one when unset.
            if (recipeHolder.canCraft()) {
                recipeImage = craftFontImage;
                fontImageXPixels = this.category.config.config.getInt("settings.crafting_preview.craft_font_image.x_position_pixels");

            } else {
                recipeImage = noRecipeFontImage;
                fontImageXPixels = this.category.config.config.getIntOr("settings.crafting_preview.no_recipe_font_image.x_position_pixels", this.category.config.config.getInt("settings.crafting_preview.craft_font_image.x_position_pixels"));
            }
        } else if (recipeHolder instanceof CookingRecipe) {
            recipeImage = cookFontImage;
            fontImageXPixels = this.category.config.config.getInt("settings.crafting_preview.cook_font_image.x_position_pixels");
        } else if (recipeHolder instanceof AnvilRecipe) {
            recipeImage = anvilFontImage;
            fontImageXPixels = this.category.config.config.getInt("settings.crafting_preview.anvil_repair_font_image.x_position_pixels");
        } else if (recipeHolder instanceof SmithingRecipe) {
            recipeImage = smithingFontImage;
            fontImageXPixels = this.category.config.config.getInt("settings.crafting_preview.smithing_font_image.x_position_pixels");
        }

        // Recipe kinds not matched above keep no image, so the title is a single space and an
        // error is logged.
        String title1 = " ";
        if (recipeImage != null) {
            // Same offsets as CategoryGui: the glyphs shift by fontImageXPixels, then the text
            // moves back by the image width and forward by titlePositionY.
            title1 = ChatColor.WHITE + FontRenderer.applyOffset(recipeImage.getCharacters(), fontImageXPixels) + FontRenderer.applyOffset(title, -recipeImage.getWidth() + titlePositionY);
        } else {
            Messages.logError("GUI error: can't find font_image for recipe GUI. Check ia_gui.yml file.");
        }

        final FastInv guiInventory = new FastInv(54, title1);
        if (recipeHolder instanceof CustomRecipe) {
            CustomRecipe recipe = (CustomRecipe) recipeHolder;
            if (!recipe.choiceBased) {
                // Shape row i goes to inventory row i starting at column 1, so slot = c + 1 + i *
                // 9; the ingredient at row 1, column 2 lands in slot 12.
                for (int i = 0; i < recipe.getShape().length; ++i) {
                    String row = recipe.getShape()[i];
                    int c = 0;

                    for (int rowIndex = 0; rowIndex < row.length(); ++rowIndex) {
                        ItemStack item = recipe.getIngredient(row.charAt(rowIndex));
                        // Padding
                        if (recipe.shapeMeta != null && recipe.shapeMeta.mirrored && rowIndex == 0) {
                            // Mirrored shapes start one column further right, so row 0 "AB" puts A
                            // in slot 2 and B in slot 3.
                            c++;
                        }
                        // Empty or air ingredients leave their slot blank, but c still advances so
                        // the columns stay aligned.
                        if (item != null && !item.getType().isAir()) {

                            guiInventory.setItem(c + 1 + i * 9, item, event -> this.handleClick(event.getCurrentItem(), categoryGui, this, player));
                        }
                        c++;
                    }
                }
            } else {
                int c = 0;

                int row = 0;

                List<RecipeIngredient> choices = recipe.getChoices();
                // Lay out the choices three per grid row
                while (row < choices.size()) {
                    // Choices fill a three-wide grid from slot 1; row counts choices and c counts
                    // grid rows, so five choices occupy slots 1, 2, 3, 10 and 11.
                    for (int j = 0; j < 3 && row < choices.size(); ++j) {
                        guiInventory.setItem(j + 1 + c * 9, choices.get(row).toItemStack(), event -> {
                            handleClick(event.getCurrentItem(), categoryGui, this, player);
                        });
                        ++row;
                    }
                    ++c;
                }
            }

            // An uncraftable recipe shows its result in slot 13 with no click action; a craftable
            // one shows it in slot 16 and makes it clickable.
            if (!recipe.canCraft()) {
                guiInventory.setItem(13, recipeHolder.getItem());
            } else {
                guiInventory.setItem(16, recipeHolder.getItem(), event -> {
                    handleClick(event.getCurrentItem(), categoryGui, this, player);
                });
            }
        } else if (recipeHolder instanceof CookingRecipe) {
            CookingRecipe recipe = (CookingRecipe) recipeHolder;
            // Cooking layout: input in slot 2, coal in 20, a stack of getOutputMaterial in 10 and
            // the result in 14. The input and result are clickable.
            guiInventory.setItem(2, recipe.getInput().getItem(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
            guiInventory.setItem(20, new ItemStack(Material.COAL));
            guiInventory.setItem(10, new ItemStack(recipe.getOutputMaterial()));
            guiInventory.setItem(14, recipeHolder.getItem(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
        } else if (recipeHolder instanceof AnvilRecipe) {
            AnvilRecipe recipex = (AnvilRecipe) recipeHolder;
            // Anvil and smithing recipes share one layout: first input at 10, second at 13 and
            // result at 16, all clickable.
            guiInventory.setItem(10, recipex.getBase(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
            guiInventory.setItem(13, recipex.getAddition(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
            guiInventory.setItem(16, recipeHolder.getItem(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
        } else if (recipeHolder instanceof SmithingRecipe) {
            SmithingRecipe recipex = (SmithingRecipe) recipeHolder;
            guiInventory.setItem(10, recipex.firstInput.getItem(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
            guiInventory.setItem(13, recipex.secondInput.getItem(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
            guiInventory.setItem(16, recipeHolder.getItem(), event -> {
                handleClick(event.getCurrentItem(), categoryGui, this, player);
            });
        }

        if (sources != null) {
            // Source icons are packed left to right in the fifth row from slot 37, one per
            // non-empty source list, so up to eight fill slots 37 to 44.
            int slot = 9 * 4 + 1;
            if (sources.lootBlocks.size() > 0) {
                // Each icon is cloned so the shared static icon keeps no lore.
                ItemStack lootBlocks = lootBlocksIcon.clone();
                // When usePaperVersionApi is set, the lore comes from the component lists instead
                // of plain text.
                if (ServerVersionCheck.usePaperVersionApi) {
                    ItemUtils.setLoreComponents(lootBlocks, sources.lootBlocksComponents);
                } else {
                    ItemUtils.setLoreText(lootBlocks, sources.lootBlocks);
                }
                guiInventory.setItem(slot, lootBlocks);
                ++slot;
            }
            if (sources.worldPopulators.size() > 0) {
                ItemStack populators = worldPopulatorsIcon.clone();
                ItemUtils.setLoreText(populators, sources.worldPopulators);
                guiInventory.setItem(slot, populators);
                ++slot;
            }
            if (sources.surfaceDecorators.size() > 0) {
                ItemStack decorators = surfaceDecoratorsIcon.clone();
                ItemUtils.setLoreText(decorators, sources.surfaceDecorators);
                guiInventory.setItem(slot, decorators);
                ++slot;
            }
            if (sources.treePopulators.size() > 0) {
                ItemStack treePops = treePopulatorsIcon.clone();
                ItemUtils.setLoreText(treePops, sources.treePopulators);
                guiInventory.setItem(slot, treePops);
                ++slot;
            }
            if (sources.seedResults.size() > 0) {
                ItemStack seedRes = seedResultIcon.clone();
                ItemUtils.setLoreText(seedRes, sources.seedResults);
                guiInventory.setItem(slot, seedRes);
                ++slot;
            }
            if (sources.lootMobs.size() > 0) {
                ItemStack lootMobs = lootMobsIcon.clone();
                if (ServerVersionCheck.usePaperVersionApi) {
                    ItemUtils.setLoreComponents(lootMobs, sources.lootMobsComponents);
                } else {
                    ItemUtils.setLoreText(lootMobs, sources.lootMobs);
                }
                guiInventory.setItem(slot, lootMobs);
                ++slot;
            }
            if (sources.lootFishing.size() > 0) {
                ItemStack lootFishing = lootFishingIcon.clone();
                ItemUtils.setLoreText(lootFishing, sources.lootFishing);
                guiInventory.setItem(slot, lootFishing);
                ++slot;
            }
            if (sources.vehicleFuel.size() > 0) {
                ItemStack fuel = vehicleFuelIcon.clone();
                ItemUtils.setLoreText(fuel, sources.vehicleFuel);
                guiInventory.setItem(slot, fuel);
                ++slot;
            }
        }

        // Back goes to the preview this one was reached from, else to the category page, else it
        // closes the inventory.
        guiInventory.setItem(49, GuiManager.backIcon, event -> {
            if (previewRecipe != null) {
                previewRecipe.open(null, categoryGui, player);
            } else if (categoryGui != null) {
                categoryGui.open(player, false);
            } else {
                player.closeInventory();
            }
        });

        // Recipe buttons appear only when another recipe exists in that direction; each one moves
        // the stored index and rebuilds the view.
        if (pageId > 0) {
            guiInventory.setItem(52, previousRecipeIcon, event -> {
                this.previousPage(player);
                this.open(previewRecipe, categoryGui, player);
            });
        }
        if (pageId < this.recipes.size() - 1) {
            guiInventory.setItem(53, nextRecipeIcon, event -> {
                this.nextPage(player);
                this.open(previewRecipe, categoryGui, player);
            });
        }

        if (player.hasPermission("ia.admin.iaget")) {
            // Slot 34 sits two rows below the craftable result at 16; otherwise slot 31 is used,
            // two rows below slot 13.
            int getX = recipeHolder.canCraft() ? 34 : 31;
            guiInventory.setItem(getX, getItemIcon, event -> {
                // Results flagged by hasCustomItem are resolved through PluginInstance before they
                // are given; others are given as shown.
                if (recipeHolder.hasCustomItem()) {
                    ItemStack finalResult = PluginInstance.getInstance().resolveItem(recipeHolder.getItem());
                    ItemUtils.giveItem(player, finalResult);
                } else {
                    ItemUtils.giveItem(player, recipeHolder.getItem());
                }
            });
        }

        guiInventory.open(player);
        player.setCompassTarget(player.getLocation());
    }

    /**
     * Only custom items navigate. Their preview is found in category.guiItems by namespaced id and
     * opened with previewRecipe as the one to return to, and it keeps its own per-player page.
     */
    void handleClick(ItemStack item, CategoryGui category, RecipePreview previewRecipe, Player player) {
        if (CustomItemStack.isCustomItem(item)) {
            final RecipePreview preview = (RecipePreview) this.category.guiItems.get(CustomItemStack.namespacedIdOf(item));
            preview.open(previewRecipe, category, player);
        }
    }

    /**
     * Never goes below 0; a player with no stored index is set to 0.
     */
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
            // Stops at the last recipe index.
            if (i < this.recipes.size() - 1) {
                this.pageByPlayer.put(player.getUniqueId(), i + 1);
            }
        } else {
            this.pageByPlayer.put(player.getUniqueId(), 0);
        }
    }
}
