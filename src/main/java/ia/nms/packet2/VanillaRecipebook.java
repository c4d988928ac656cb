/*
 * A lazily created singleton that holds a RecipeBookListener implementation obtained from
 * ReflectionUtil.createImpl, with static entry points that send recipes to a player's recipe book
 * through it. showRecipes and showRecipeChecked filter by craft permission before sending native
 * handles. reload unregisters, installs a log filter and registers again, and unregister also
 * removes those filters from the root logger.
 */
package ia.nms.packet2;

import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.Permissions;

import ia.nms.core.ReflectionUtil;
import ia.util.PluginInstance;
import ia.util.Messages;
import ia.util.RecipeHolder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

public final class  VanillaRecipebook  {

  private final RecipeBookListener listener;
  private static VanillaRecipebook instance;

  /**
   * createImpl builds the RecipeBookListener implementation; register logs an error instead of
   * registering when it yields null.
   */
  VanillaRecipebook() {
    this.listener = (RecipeBookListener) ReflectionUtil.createImpl(RecipeBookListener.class, this);
    
  }

  /**
   * Null or empty input does nothing. Only holders the player may craft are sent, as their native
   * handles, and nothing is sent when none pass.
   */
  public static void showRecipes(Player player, LinkedList recipes) {
    if(recipes == null || recipes.size() <= 0) 
      return;
    
    List recipeList = new ArrayList();
    for (RecipeHolder2 holder : (LinkedList<RecipeHolder2>) recipes) {
      if (Permissions.canCraft(player, holder)) {
        recipeList.add(holder.nativeHandle);
      }
    }
    if (recipeList.size() > 0) {
      sendRecipeList(player, recipeList);
    }
  }

  public static void showRecipeChecked(Player player, RecipeHolder2 holder) {
    showRecipe(player, holder, true);
  }

  /**
   * With permcheck false the recipe is sent regardless of permission; a null holder is ignored.
   */
  public static void showRecipe(Player player, RecipeHolder2 holder, boolean permcheck) {
    if(holder==null) return;
    if (permcheck) {
      if(!Permissions.canCraft(player, holder)) return;
    }
    sendRecipeList(player, Collections.singletonList(holder.nativeHandle));
  }

  public static void showAllRecipes(Player player) {
    VanillaRecipebook.getListener().sendRecipes(player, PluginInstance.getInstance().recipeRegistry.getNativeHandles());
  }

  public static void sendRecipeList(Player player, List recipes) {
    VanillaRecipebook.getListener().sendRecipes(player, recipes);
  }

  private void register() {
    if (this.listener != null) {
      this.listener.register();
    } else {
      Messages.logError("Failed to register VanillaRecipebook");
    }
  }

  private static VanillaRecipebook getInstance() {
    if (instance == null) {
      instance = new VanillaRecipebook();
    }
    return instance;
  }

  public static RecipeBookListener getListener() {
    return getInstance().listener;
  }

  /**
   * removeLogFilters drops every UnrecognizedRecipeFilter before addLogFilter adds one, so
   * repeated reloads do not stack filters.
   */
  public static void reload() {
    VanillaRecipebook.unregister();
    addLogFilter();
    VanillaRecipebook.getInstance().register();
  }

  public static void unregister() {
    if (instance != null && instance.listener != null) {
      instance.listener.unregister();
    }
    removeLogFilters();
  }

  /**
   * Bukkit throws IllegalStateException for a key already in use. On that exception the recipe
   * under the key is removed and the add is retried once; a second failure propagates.
   */
  public static void addRecipeSafely(Recipe recipe, NamespacedKey key) {
    try {
      Bukkit.addRecipe(recipe);
    } catch (IllegalStateException ex) {
      Bukkit.removeRecipe(key);
      Bukkit.addRecipe(recipe);
    }
  }
  
  //Filter out the warnings about unrecognized recipe formats
  @SuppressWarnings("deprecation")
  private static void addLogFilter(){
    // Enabled unless this config option is set to false.
    if (Main.config.getBoolean("recipes.hide-vanilla-unrecognized-recipe-errors", true))
        ((org.apache.logging.log4j.core.Logger) org.apache.logging.log4j.LogManager.getRootLogger()).addFilter(new UnrecognizedRecipeFilter());
    }

  private static void removeLogFilters(){
    final org.apache.logging.log4j.core.Logger rootLogger = ((org.apache.logging.log4j.core.Logger) org.apache.logging.log4j.LogManager.getRootLogger());
    // Matching filters are removed through the root logger's LoggerConfig, reached by get().
    rootLogger.getFilters().forEachRemaining(filter->{
        if(filter instanceof UnrecognizedRecipeFilter)
            rootLogger.get().removeFilter(filter);
    });
  }

}
