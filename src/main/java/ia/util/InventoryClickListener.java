/*
 * Unlocks recipe-book entries for a player who clicks a custom item in an inventory, once per
 * player and item. The handler is not an @EventHandler. It is reached through an ActionBinding
 * registered in the constructor, which passes the event together with the matched CustomItem and
 * stack. Items already seen are kept per player in the shared RecipeBookListener's playerData map.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import ia.nms.packet2.RecipeBookListener;
import ia.nms.packet2.VanillaRecipebook;

public class InventoryClickListener implements Listener {
	
	
	private final RecipeBookListener store;

	public InventoryClickListener(Plugin plugin, RecipeBookListener store) {
		this.store = store;
		PluginInstance.getInstance().actionRegistry.register(new ActionBinding(InventoryClickEvent.class, (ev, item, stack)->{
			this.onInventoryClick((InventoryClickEvent) ev, item, stack);
		}));
		EventHelper.registerListenerOnce(this, plugin);
	}


	/**
	 * Shows the recipes of a custom item the first time the player clicks it.
	 */
	@SuppressWarnings("unchecked")
	@ActionMarker
	private void onInventoryClick(InventoryClickEvent ev, CustomItem item, ItemStack stack) {
		// Clicks by entities that are not players are ignored and not recorded.
		if(!(ev.getWhoClicked() instanceof Player)) return;
		Player player = (Player) ev.getWhoClicked();
		if(this.store.playerData.containsKey(player)) {
			List<CustomItem> list = (List<CustomItem>) this.store.playerData.get(player);
			if(list != null && list.contains(item)) {
				return;
			}
		}
		((List<CustomItem>) this.store.playerData.computeIfAbsent(player, (thePlayer)->new ArrayList<CustomItem>())).add(item);
		// Ingredient recipes take precedence when both flags are set; both lists come from
		// RecipeRegistry.
		if(Config.clickShowsIngredientRecipes) {
			VanillaRecipebook.showRecipes(player, PluginInstance.getInstance().recipeRegistry.getRecipesForIngredient(item));
		}else if(Config.clickShowsResultRecipes) {
			VanillaRecipebook.showRecipes(player, PluginInstance.getInstance().recipeRegistry.getRecipesForResult(item));
		}
	}


}
