/*
 * Contract for a recipe-book backend: register and unregister it, convert recipes to a list, look
 * up recipe objects or stacks by key, send recipes to a player and refresh them.
 */
package ia.nms.packet2;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;

public interface RecipeBookHandler {
  public void register();
  public void unregister();

  public LinkedList toRecipeList(Collection recipes);

  public Object getRecipeObject(NamespacedKey key);

  public Object getRecipeStack(NamespacedKey key);

  /**
   * Send a list of recipes to the player
   */
  public void sendRecipes(Player player, List recipes);

  public void refreshRecipes();

}
