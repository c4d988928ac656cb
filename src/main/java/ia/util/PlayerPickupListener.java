/*
 * Unlocks recipe-book entries the first time a player picks up a given custom item. The handler is
 * reached through an ActionBinding for PlayerPickupItemEvent rather than an @EventHandler, and
 * receives the matched CustomItem and stack. Items already seen are tracked in the per-player
 * lists of RecipeBookListener.playerData.
 */
package ia.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import ia.nms.packet2.RecipeBookListener;
import ia.nms.packet2.VanillaRecipebook;

public class PlayerPickupListener implements Listener{


	private final RecipeBookListener store;

	public PlayerPickupListener(Plugin plugin, RecipeBookListener store) {
		this.store = store;
		PluginInstance.getInstance().actionRegistry.register(new ActionBinding(PlayerPickupItemEvent.class, (ev, item, stack)->{
			this.onPlayerPickup((PlayerPickupItemEvent) ev, item, stack);
		}));
		EventHelper.registerListenerOnce(this, plugin);
	}


	/**
	 * Shows the recipes of a custom item the first time the player picks it up.
	 */
	@SuppressWarnings("unchecked")
	@ActionMarker
	private void onPlayerPickup(PlayerPickupItemEvent ev, CustomItem item, ItemStack stack) {
		Player player = ev.getPlayer();
		// A player whose seen list already holds this item gets nothing shown. When both listeners
		// are given the same store, a click and a pickup of the same item count once.
		if(this.store.playerData.containsKey(player)) {
			List<CustomItem> list = (List<CustomItem>) this.store.playerData.get(player);
			if(list != null && list.contains(item))
				return;
		}
		((List<CustomItem>) this.store.playerData.computeIfAbsent(player, (key)->new ArrayList<CustomItem>())).add(item);
		// Ingredient recipes take precedence over result recipes when both flags are on.
		if(Config.pickupShowsIngredientRecipes) {
			VanillaRecipebook.showRecipes(player,PluginInstance.getInstance().recipeRegistry.getRecipesForIngredient(item));
		}else if(Config.pickupShowsResultRecipes) {
			VanillaRecipebook.showRecipes(player,PluginInstance.getInstance().recipeRegistry.getRecipesForResult(item));
		}
	}


}
