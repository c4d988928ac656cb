/*
 * Turns custom recipes into server crafting recipes and then steers crafting-grid events for them.
 * onRecipeRegistered builds a real shaped or shapeless recipe plus a second material-only copy
 * under a prefixed namespace, and indexes the custom recipe in recipes, recipesByKey and the
 * shaped or shapeless map keyed by grid key. onPrepareItemCraft looks the grid up in those maps to
 * set or clear the shown result, and onInventoryClick repeats the lookup on a result click to
 * check permission and to apply damage, repair and replacement ingredients by hand. Result clicks
 * are timestamped per player in clickedPlayers, and onInventoryClose empties a crafting grid
 * closed within 50 ms of one.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.CustomCrafting.CustomCraftingAPIWrapper;
import dev.lone.itemsadder.Core.OtherPlugins.mmoitems.MmoItemsHook;
import dev.lone.itemsadder.Permissions;
import dev.lone.itemsadder.Main;
import ia.nms.packets.InventoryPackets;
import ia.nms.packet2.RecipeBookListener;
import ia.nms.packet2.VanillaRecipebook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the event listener and as the CustomItemProvider lookup; the four public
 * collections are filled only by onRecipeRegistered and emptied together by unregister.
 */
public class RecipeManager implements PluginListener, CustomItemProvider {
    /**
     * Every registered custom recipe in registration order, shaped and shapeless alike.
     */
    public final List recipes = new ArrayList<>();
    /**
     * Custom recipes by the string form of their lowercased namespaced key; findByRecipe reads it
     * to tell whether a server recipe belongs to this manager.
     */
    public final Map recipesByKey = new HashMap<>();
    /**
     * Shaped recipes by the key from getShapedKey; a twoByTwo recipe is stored under two keys, so
     * two entries can point at one recipe, and a clashing key replaces the earlier entry.
     */
    public final Map shapedByResult = new HashMap<>();
    /**
     * Shapeless recipes by getShapelessKey; as with HashMap put, a later recipe with the same key
     * replaces the earlier one.
     */
    public final Map shapelessByResult = new HashMap<>();
    /**
     * Its recipeRegistry holds the per-item recipe lists that the lookup methods below read.
     */
    private final PluginInstance itemRegistry;
    /**
     * Player to the DuplicationGuard of their last custom result click; weak keys let a player
     * object be collected even when no quit event removed it.
     */
    private final WeakHashMap clickedPlayers = new WeakHashMap();

    public RecipeManager(Plugin plugin, PluginInstance itemRegistry) {
        // Hands itself to EventHelper.registerListenerOnce with the plugin, so the handlers below
        // are wired as soon as the manager is built.
        this.itemRegistry = itemRegistry;
        EventHelper.registerListenerOnce(this, plugin);
    }

    @Override
    public void onRecipeRegistered(RecipeHolder2 recipe, String s, String s2) {
        if (!(recipe instanceof CustomRecipe)) {
            return;
        }
        CustomRecipe customRecipe = (CustomRecipe) recipe;
        try {
            // Both parts are lowercased because NamespacedKey rejects upper-case letters; e.g.
            // MyPack and Ruby_Sword become mypack:ruby_sword.
            NamespacedKey namespacedKey = new NamespacedKey(s.toLowerCase(), s2.toLowerCase());
            customRecipe.setKey(namespacedKey);
            if (!customRecipe.shapeless) {
                // The real recipe sets each ingredient's choice, so the server matches whatever
                // that choice accepts.
                ShapedRecipe shapedRecipe = new ShapedRecipe(namespacedKey, customRecipe.getItem());
                shapedRecipe.shape(customRecipe.getShape());

                for (CraftingIngredient ingredient : (List<CraftingIngredient>) customRecipe.ingredients) {
                    shapedRecipe.setIngredient(ingredient.getSymbol(), ingredient.choice);
                    this.itemRegistry.recipeRegistry.addTrackedRecipe(customRecipe, ingredient);
                }

                customRecipe.setShapedRecipe(shapedRecipe);
                customRecipe.setRecipe((Recipe)shapedRecipe);
                VanillaRecipebook.getListener().refreshRecipes();

                // second copy under the fake namespace, matching plain materials only
                NamespacedKey fakeNamespacedKey = new NamespacedKey(RecipeBookListener.fakeKeyPrefix + s.toLowerCase(), s2.toLowerCase());
                // The prefixed copy keeps the shape but reduces every ingredient to the material
                // type of its choice's item stack, so it matches on material alone.
                ShapedRecipe fakeShapedRecipe = new ShapedRecipe(fakeNamespacedKey, customRecipe.getItem());
                fakeShapedRecipe.shape(customRecipe.getShape());

                for (CraftingIngredient ingredient2 : (List<CraftingIngredient>) customRecipe.ingredients) {
                    fakeShapedRecipe.setIngredient(ingredient2.getSymbol(), ingredient2.choice.getItemStack().getType());
                }

                VanillaRecipebook.addRecipeSafely(fakeShapedRecipe, fakeNamespacedKey);
                VanillaRecipebook.getListener().refreshRecipes();

                // Indexing happens only after both server recipes were built, so an exception
                // above leaves recipes and the lookup maps without this recipe.
                this.recipes.add(customRecipe);
                this.shapedByResult.put(customRecipe.getShapedKey(false), customRecipe);
                // With twoByTwo set the recipe is stored a second time under getShapedKey(true),
                // so a grid yielding either key finds it.
                if (customRecipe.twoByTwo) {
                    this.shapedByResult.put(customRecipe.getShapedKey(true), customRecipe);
                }
            } else {
                // The shapeless path mirrors the shaped one, with addIngredient in place of a
                // shape and symbols and a single entry in shapelessByResult.
                ShapelessRecipe shapelessRecipe = new ShapelessRecipe(namespacedKey, customRecipe.getItem());

                for (CraftingIngredient ingredient : (List<CraftingIngredient>) customRecipe.ingredients) {
                    shapelessRecipe.addIngredient(ingredient.choice);
                    this.itemRegistry.recipeRegistry.addTrackedRecipe(customRecipe, ingredient);
                }

                customRecipe.setShapelessRecipe(shapelessRecipe);
                customRecipe.setRecipe((Recipe)shapelessRecipe);
                VanillaRecipebook.getListener().refreshRecipes();

                NamespacedKey fakeNamespacedKey = new NamespacedKey(RecipeBookListener.fakeKeyPrefix + s.toLowerCase(), s2.toLowerCase());
                ShapelessRecipe fakeShapelessRecipe = new ShapelessRecipe(fakeNamespacedKey, customRecipe.getItem());

                for (CraftingIngredient ingredient3 : (List<CraftingIngredient>) customRecipe.ingredients) {
                    fakeShapelessRecipe.addIngredient(ingredient3.choice.getItemStack().getType());
                }

                VanillaRecipebook.addRecipeSafely(fakeShapelessRecipe, fakeNamespacedKey);
                VanillaRecipebook.getListener().refreshRecipes();

                this.recipes.add(customRecipe);
                this.shapelessByResult.put(customRecipe.getShapelessKey(), customRecipe);
            }

            // Only the real key is stored here; the prefixed copy's key is not added to
            // recipesByKey.
            this.recipesByKey.put(customRecipe.getKey().toString(), customRecipe);
            this.itemRegistry.recipeRegistry.addRecipe((RecipeHolder2)customRecipe);
            this.itemRegistry.recipeRegistry.addIndexedRecipe(customRecipe);
            if (Main.config.getBoolean("debug.recipes.log-recipes-loading")) {
                Messages.logInfo("Registered crafting recipe for: " + customRecipe.getItem().getItemMeta().getDisplayName());
            }
        } catch (Throwable e) {
            Messages.logError("Error loading recipe: " + s + ":" + s2 + ". Please check shape characters and materials. You may have missed one or used a wrong character", e);
        }

    }

    @Override
    public void unregister() {
        PluginListener.super.unregister();
        this.recipes.clear();
        this.shapedByResult.clear();
        this.recipesByKey.clear();
        this.shapelessByResult.clear();
    }

    public CustomRecipe getFirstRecipe(CustomItem customItemStack) {
        // Returns the first entry of the primary list for the item, or null when that list is
        // empty.
        LinkedList list = this.itemRegistry.recipeRegistry.getPrimaryRecipes(CustomRecipe.class, customItemStack);
        return list.size() == 0 ? null : (CustomRecipe)list.get(0);
    }

    @Override
    public List getRecipesFor(CustomItem customItemStack) {
        return this.itemRegistry.recipeRegistry.getPrimaryRecipes(CustomRecipe.class, customItemStack);
    }

    @Override
    public List getIngredientRecipes(CustomItem customItemStack) {
        return this.itemRegistry.recipeRegistry.getTertiaryRecipes(CustomRecipe.class, customItemStack);
    }

    @Override
    public Set getResultRecipes(CustomItem customItemStack) {
        Set linkedHashSet = new LinkedHashSet(this.getRecipesFor(customItemStack));
        linkedHashSet.addAll(this.getIngredientRecipes(customItemStack));
        return linkedHashSet;
    }

    @Override
    public CustomRecipe findByRecipe(Recipe recipe) {
        if (!(recipe instanceof Keyed)) {
            return null;
        }
        return (CustomRecipe)this.recipesByKey.get(((Keyed)recipe).getKey().toString());
    }

    /**
     * Starts at index 1, leaving index 0 unchecked; for the top-inventory contents of a crafting
     * view, as onPrepareItemCraft passes, index 0 is the result slot and the rest are grid slots.
     */
    public static boolean hasCustomIngredient(ItemStack[] matrix) {
        for(int i = 1; i < matrix.length; ++i) {
            if (CustomItemStack.isCustomItem(matrix[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the recipe's key part is armor_dye in any namespace, the stack passes
     * isCustomDyeable and it is not leather horse armor; an unkeyed recipe or any other case gives
     * false.
     */
    public static boolean isArmorDyeIngredient(Recipe recipe, ItemStack ingr) {
        return recipe instanceof Keyed && ((Keyed)recipe).getKey().getKey().equals("armor_dye") && CustomItemStack.isCustomDyeable(ingr) ? ingr.getType() != Material.LEATHER_HORSE_ARMOR : false;
    }

    /**
     * Checks the result side: true only for a leather-horse-armor result that isCustomDyeable
     * under an armor_dye recipe; a null result gives false before any other check.
     */
    public static boolean isArmorDyeResult(Recipe recipe, @NotNull CraftingInventory craftingInventory) {
        if (craftingInventory.getResult() == null) {
            return false;
        } else if (craftingInventory.getResult().getType() != Material.LEATHER_HORSE_ARMOR) {
            return false;
        } else if (recipe instanceof Keyed && ((Keyed)recipe).getKey().getKey().equals("armor_dye")) {
            return CustomItemStack.isCustomDyeable(craftingInventory.getResult());
        } else {
            return false;
        }
    }

    @EventHandler(
            priority = EventPriority.MONITOR
    )
    private void onPrepareItemCraft(PrepareItemCraftEvent event) {
        Recipe recipe = event.getRecipe();
        if (isArmorDyeIngredient(event.getRecipe(), event.getInventory().getResult())) {
            event.getInventory().setResult(ItemUtils.AIR_STACK);
        } else {
            // The grid-key lookup runs before findByRecipe, so a matching custom recipe wins
            // whichever recipe the server picked, including none.
            CustomRecipe customRecipe = this.findRecipe(event.getInventory());
            if (customRecipe != null) {
                event.getInventory().setResult(customRecipe.getItem());
            } else if (this.findByRecipe(recipe) != null) {
                event.getInventory().setResult(ItemUtils.AIR_STACK);
            } else if (recipe != null && recipe instanceof Keyed && ((Keyed)recipe).getKey().getNamespace().startsWith("zzzfake_")) {
                event.getInventory().setResult(ItemUtils.AIR_STACK);
            } else {
                // vanilla recipes must not consume custom items, except for the supported plugin hooks
                if (hasCustomIngredient(event.getView().getTopInventory().getContents())) {
                    // Exceptions, tried in order: custom dyeable horse armor from armor_dye keeps
                    // its result, as does a craftenhance-namespace recipe while that hook is on,
                    // or a recipe the CustomCrafting hook claims for this event.
                    if (!isArmorDyeResult(event.getRecipe(), event.getInventory())) {
                        if (!Main.craftEnhanceHooked || !(recipe instanceof Keyed) || !((Keyed)recipe).getKey().getNamespace().equals("craftenhance")) {
                            if (Main.customCraftingHooked && CustomCraftingAPIWrapper.inst().isCustomCraftingRecipe(event)) {
                                return;
                            }

                            event.getInventory().setResult(ItemUtils.AIR_STACK);
                        }
                    }
                }

            }
        }
    }

    /**
     * Tries the shaped key first and computes the shapeless key only on a miss, so a grid matching
     * both kinds resolves to the shaped recipe; null when neither map holds the key.
     */
    private CustomRecipe findRecipe(CraftingInventory craftingInventory) {
        String shapedHash = CustomRecipe.computeKey(craftingInventory, true);
        CustomRecipe customRecipe = (CustomRecipe)this.shapedByResult.get(shapedHash);
        if (customRecipe == null) {
            String shapelessHash = CustomRecipe.computeKey(craftingInventory, false);
            customRecipe = (CustomRecipe)this.shapelessByResult.get(shapelessHash);
        }

        return customRecipe;
    }

    @EventHandler(
            ignoreCancelled = true,
            priority = EventPriority.MONITOR
    )
    void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory().getType() == InventoryType.WORKBENCH || event.getInventory().getType() == InventoryType.CRAFTING) {
            if (event.getInventory() instanceof CraftingInventory) {
                Player player = (Player)event.getWhoClicked();
                CraftingInventory inventory = (CraftingInventory)event.getInventory();
                if (event.getSlotType() == InventoryType.SlotType.RESULT) {
                    CustomRecipe customRecipe = this.findRecipe(inventory);
                    if (customRecipe == null) {
                        return;
                    }

                    // The click is timestamped before any check can return, so even a cancelled
                    // result click arms the 50 ms guard read in onInventoryClose.
                    this.markClicked(player);
                    ItemStack cursor = player.getItemOnCursor();
                    // Cancels when the cursor holds something and the two amounts would pass the
                    // result type's stack size, e.g. 60 on the cursor plus a result of 8 gives 68
                    // > 64.
                    if (inventory.getResult() != null && cursor.getType() != Material.AIR && cursor.getAmount() + inventory.getResult().getAmount() > inventory.getResult().getType().getMaxStackSize()) {
                        event.setCancelled(true);
                        return;
                    } else if (event.getClick() == ClickType.NUMBER_KEY) {
                        ItemStack hotbarItem = player.getInventory().getItem(event.getHotbarButton());
                        if (hotbarItem != null && hotbarItem.getType() != Material.AIR) {
                            event.setCancelled(true);
                            return;
                        }
                    }

                    // A denied player loses the shown result and gets
                    // RecipeBookListener.denyCraft; none of the crafting steps below run.
                    if (!Permissions.canCraft(player, customRecipe)) {
                        event.setCancelled(true);
                        inventory.setResult(ItemUtils.AIR_STACK);
                        RecipeBookListener.denyCraft(player, customRecipe);
                    } else {
                        // The manual craft below can only hand the result to an empty cursor or
                        // add it to a similar one, so for recipes with damage, repair or
                        // replacement ingredients a normal click with an unrelated cursor item is
                        // cancelled; shift-clicks are exempt because they deliver straight to the
                        // inventory.
                        if (event.getAction() != InventoryAction.MOVE_TO_OTHER_INVENTORY && inventory.getResult() != null && cursor.getType() != Material.AIR && !cursor.isSimilar(inventory.getResult())
                                && (customRecipe.getDamageIngredients().size() > 0 || customRecipe.getRepairIngredients().size() > 0 || customRecipe.getReplacements().size() > 0)) {
                            event.setCancelled(true);
                            return;
                        }

                        // modified switches to the manual craft, keepIngredients skips the
                        // one-per-slot consumption, runActions gates the craft action, and
                        // depletedTool marks a custom tool with no uses left and skips
                        // replacements.
                        boolean modified = false;
                        boolean keepIngredients = false;
                        boolean runActions = true;
                        boolean depletedTool = false;
                        // Slots already rewritten by a damage, repair or replacement step; they
                        // are exempt from the final decrement of one.
                        List handledSlots = new ArrayList();
                        // Working copy of the grid: edits go into this array and are written back
                        // with setMatrix near the end, and empty slots stay null.
                        ItemStack[] matrix = new ItemStack[inventory.getMatrix().length];

                        for(int slot = 0; slot < inventory.getMatrix().length; ++slot) {
                            if (inventory.getMatrix()[slot] != null) {
                                matrix[slot] = inventory.getMatrix()[slot];
                            }
                        }

                        // ingredients that lose durability instead of being consumed
                        if (customRecipe.getDamageIngredients().size() > 0) {
                            for(int slot = 0; slot < matrix.length; ++slot) {
                                if (matrix[slot] != null && matrix[slot].getType() != Material.AIR) {
                                    // The four states are read once per slot before the entries
                                    // are tried, so a slot already rewritten by an earlier
                                    // matching entry is still judged by its original state.
                                    boolean customDurability = CustomItemBase.hasCustomDurability(matrix[slot]);
                                    boolean lastUse = CustomItemBase.isAtLastUse(matrix[slot]);
                                    boolean depleted = CustomItemBase.isDepleted(matrix[slot]);
                                    boolean broken = ItemUtils.isBroken(matrix[slot]);

                                    for (Map.Entry entry : (Set<Map.Entry>) customRecipe.getDamageIngredients().entrySet()) {
                                        DurabilityModifier modifier = (DurabilityModifier)entry.getValue();
                                        // Custom entries match through modifier.item.matches;
                                        // plain entries fall through to a material comparison with
                                        // the entry key.
                                        if (modifier.customItem) {
                                            if (modifier.item.matches(matrix[slot])) {
                                                // Custom-durability items on their last use are
                                                // removed when removeOnBreak is set, else damaged
                                                // once more; a depleted one clears the result, keeps
                                                // the grid and skips actions; any other takes
                                                // modifier.amount damage.
                                                if (customDurability) {
                                                    CustomItemBase customItem = (CustomItemBase)modifier.item;
                                                    if (lastUse) {
                                                        if (customItem.removeOnBreak) {
                                                            matrix[slot] = ItemUtils.emptyStack();
                                                        } else {
                                                            matrix[slot] = CustomItemBase.applyDamage(matrix[slot], modifier.amount, false);
                                                        }
                                                    } else if (depleted) {
                                                        inventory.setResult((ItemStack)null);
                                                        if (customItem.removeOnBreak) {
                                                            matrix[slot] = ItemUtils.emptyStack();
                                                        }

                                                        keepIngredients = true;
                                                        runActions = false;
                                                        depletedTool = true;
                                                    } else {
                                                        matrix[slot] = CustomItemBase.applyDamage(matrix[slot], modifier.amount, true);
                                                    }
                                                } else {
                                                    // An already broken item without custom durability
                                                    // ends the handler at once with the result cleared,
                                                    // and the grid copy is discarded.
                                                    if (broken) {
                                                        inventory.setResult((ItemStack)null);
                                                        return;
                                                    }

                                                    matrix[slot] = ItemUtils.addDamage(matrix[slot], modifier.amount);
                                                }

                                                // Recorded even when the depleted branch left the
                                                // item as it was, so it is never decremented.
                                                handledSlots.add(slot);
                                            }
                                            continue;
                                        }

                                        // Plain entries compare only the material, so any stack of
                                        // that type matches regardless of its meta.
                                        if (((ItemStack)entry.getKey()).getType() == matrix[slot].getType()) {
                                            if (broken) {
                                                inventory.setResult((ItemStack)null);
                                                return;
                                            }

                                            matrix[slot] = ItemUtils.addDamage(matrix[slot], modifier.amount);
                                            handledSlots.add(slot);
                                        }
                                    }
                                }
                            }

                            // Set whenever the recipe has damage ingredients, even if no slot
                            // matched, which alone makes the craft manual.
                            modified = true;
                        }

                        // Repair mirrors damage: custom-durability items go through applyRepair,
                        // whose null return leaves the slot as it was, and all others use
                        // repairDamage with the amount as a double.
                        if (customRecipe.getRepairIngredients().size() > 0) {
                            for(int slot = 0; slot < matrix.length; ++slot) {
                                if (matrix[slot] != null && matrix[slot].getType() != Material.AIR) {
                                    boolean customDurability = CustomItemBase.hasCustomDurability(matrix[slot]);

                                    for (Map.Entry entry : (Set<Map.Entry>) customRecipe.getRepairIngredients().entrySet()) {
                                        if (((DurabilityModifier)entry.getValue()).customItem) {
                                            if (((DurabilityModifier)entry.getValue()).item.matches(matrix[slot])) {
                                                if (customDurability) {
                                                    ItemStack repaired = CustomItemBase.applyRepair(matrix[slot], ((DurabilityModifier)entry.getValue()).amount);
                                                    if (repaired != null) {
                                                        matrix[slot] = repaired.clone();
                                                    }
                                                } else {
                                                    matrix[slot] = ItemUtils.repairDamage(matrix[slot], (double)((DurabilityModifier)entry.getValue()).amount);
                                                }

                                                handledSlots.add(slot);
                                            }
                                            continue;
                                        }

                                        if (((ItemStack)entry.getKey()).getType() == matrix[slot].getType()) {
                                            matrix[slot] = ItemUtils.repairDamage(matrix[slot], (double)((DurabilityModifier)entry.getValue()).amount);
                                            handledSlots.add(slot);
                                        }
                                    }
                                }
                            }

                            modified = true;
                        }

                        // ingredients that are swapped for another item after crafting
                        if (!depletedTool && customRecipe.getReplacements().size() > 0) {
                            for(int slot = 0; slot < matrix.length; ++slot) {
                                if (matrix[slot] != null && matrix[slot].getType() != Material.AIR) {
                                    for (Map.Entry entry : (Set<Map.Entry>) customRecipe.getReplacements().entrySet()) {
                                        boolean matches = false;
                                        // A custom key matches by namespaced id, a plain key by
                                        // material alone.
                                        if (CustomItemStack.isCustomItem((ItemStack)entry.getKey())) {
                                            if (CustomItemStack.sameNamespacedId((ItemStack)entry.getKey(), matrix[slot])) {
                                                matches = true;
                                            }
                                        } else if (((ItemStack)entry.getKey()).getType() == matrix[slot].getType()) {
                                            matches = true;
                                        }

                                        if (matches) {
                                            // Only one item per slot is replaced and the rest go
                                            // back to the player, e.g. a slot of 3 keeps 1, which
                                            // becomes the replacement, and 2 are given back.
                                            if (matrix[slot].getAmount() > 1) {
                                                ItemStack remainder = matrix[slot].clone();
                                                matrix[slot].setAmount(1);
                                                remainder.setAmount(remainder.getAmount() - 1);
                                                ItemUtils.giveItem(player, remainder);
                                            }

                                            ItemStack replacement = ((ItemStack)entry.getValue()).clone();
                                            // The replacement takes the slot's amount, which the
                                            // step above reduced to 1 for larger stacks.
                                            replacement.setAmount(matrix[slot].getAmount());
                                            matrix[slot] = replacement;
                                            // Marked handled so the final decrement does not
                                            // consume the replacement.
                                            handledSlots.add(slot);
                                        }
                                    }
                                }
                            }

                            modified = true;
                        }

                        // Runs before the grid is written back and not at all for a depleted tool;
                        // it receives the event and player with two null arguments.
                        if (runActions && customRecipe.getCraftAction() != null) {
                            customRecipe.getCraftAction().handle(event, null, null, player);
                        }

                        // From here on the server's own craft is cancelled and the result is
                        // delivered by hand.
                        if (modified) {
                            event.setCancelled(true);
                            if (!keepIngredients) {
                                for(int slot = 0; slot < matrix.length; ++slot) {
                                    // Each non-null slot not handled above loses one item, e.g. 5
                                    // sticks become 4.
                                    if (matrix[slot] != null && !handledSlots.contains(slot)) {
                                        matrix[slot].setAmount(matrix[slot].getAmount() - 1);
                                    }
                                }
                            }

                            // A depleted tool clears the result and pushes the grid to the client
                            // at once; the delivery steps below then find no result to hand out.
                            if (depletedTool) {
                                inventory.setResult((ItemStack)null);
                                this.sendInventoryPackets(player, customRecipe.twoByTwo, matrix, inventory.getResult());
                            }

                            // Shift-click: one clone of the result, passed through the MMOItems
                            // hook, goes to the player via giveItem and the result slot is
                            // cleared, so a single craft happens per click.
                            if (event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                                if (inventory.getResult() != null) {
                                    ItemStack result = inventory.getResult().clone();
                                    MmoItemsHook.injectMmoItem(result);
                                    inventory.setResult((ItemStack)null);
                                    ItemUtils.giveItem(player, result);
                                }
                            } else if (inventory.getResult() != null) {
                                // A cursor item gets the result amount added only when similar; an
                                // unrelated cursor stack ends the handler here.
                                if (cursor.getType() != Material.AIR) {
                                    if (!cursor.isSimilar(inventory.getResult())) {
                                        return;
                                    }

                                    MmoItemsHook.injectMmoItem(cursor);
                                    cursor.setAmount(cursor.getAmount() + inventory.getResult().getAmount());
                                    player.setItemOnCursor(cursor);
                                } else {
                                    // An empty cursor receives a clone of the result and the
                                    // result slot is cleared.
                                    ItemStack result = inventory.getResult().clone();
                                    MmoItemsHook.injectMmoItem(result);
                                    inventory.setResult((ItemStack)null);
                                    player.setItemOnCursor(result);
                                }
                            }

                            // The edited grid is written back and then resent as slot packets, so
                            // the client shows the manual changes.
                            inventory.setMatrix(matrix);
                            this.sendInventoryPackets((Player)event.getWhoClicked(), customRecipe.twoByTwo, matrix, inventory.getResult());
                        }

                        // The recipe book is reset and then shows this recipe for every permitted
                        // click, manual or not.
                        VanillaRecipebook.getListener().clearOpenRecipe(player);
                        VanillaRecipebook.showRecipe(player, customRecipe, false);
                    }
                }
            }
        }
    }

    /**
     * Runs on TaskScheduler's pool, not the calling thread. The result goes to slot 0 and grid
     * entries to slots 1 onward; a twoByTwo recipe sends only the first 4 entries, e.g. grid
     * indices 0 to 3 to slots 1 to 4, and a null result is sent as air.
     */
    private void sendInventoryPackets(Player player, boolean twoByTwo, ItemStack[] matrix, ItemStack result) {
        TaskScheduler.runOnPool(() -> {
            InventoryPackets.getInstance().prepare(player);

            for(int i = 0; i < (twoByTwo ? 4 : matrix.length); ++i) {
                InventoryPackets.sendSlot(player, matrix[i], i + 1);
            }

            if (result == null) {
                InventoryPackets.sendSlot(player, ItemUtils.AIR_STACK, 0);
            } else {
                InventoryPackets.sendSlot(player, result, 0);
            }

        });
    }

    @EventHandler
    void onInventoryClose(InventoryCloseEvent event) {
        if (event.getPlayer().getOpenInventory().getType() == InventoryType.CRAFTING || event.getPlayer().getOpenInventory().getType() == InventoryType.WORKBENCH) {
            if (event.getPlayer().getOpenInventory().getTopInventory() instanceof CraftingInventory) {
                CraftingInventory craftingInventory = (CraftingInventory) event.getPlayer().getOpenInventory().getTopInventory();
                if (this.isDuplicating((Player) event.getPlayer())) {
                    Messages.broadcastToOps(ChatColor.RED + "Warning: '" + event.getPlayer().getName() + "' probably tried to trigger a crafting duplication glitch " + ChatColor.GOLD + "(cancelled automatically).");
                    craftingInventory.setContents(new ItemStack[craftingInventory.getContents().length]);
                    this.setClickTracked((Player) event.getPlayer(), false);
                }

            }
        }
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent e) {
        // Drops the player's click entry on quit.
        this.setClickTracked(e.getPlayer(), false);
    }

    /**
     * true stores a fresh DuplicationGuard, whose time is taken at construction, replacing any
     * older one; false removes the entry.
     */
    private void setClickTracked(Player player, boolean clicked) {
        if (clicked) {
            this.clickedPlayers.put(player, new DuplicationGuard());
        } else {
            this.clickedPlayers.remove(player);
        }

    }

    private void markClicked(Player player) {
        this.setClickTracked(player, true);
    }

    /**
     * True only when a guard exists and is under 50 ms old; an untracked player gives false.
     */
    public boolean isDuplicating(Player player) {
        DuplicationGuard duplicationGuard = (DuplicationGuard)this.clickedPlayers.get(player);
        return duplicationGuard != null && duplicationGuard.isRecent();
    }

    @Override
    public RecipeHolder2 findRecipe(CustomItem item) {
        return this.getFirstRecipe(item);
    }
}
