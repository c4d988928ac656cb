/*
 * Holds a recipe with a tag name and value until it is handed to a CustomItemProvider through
 * onRecipeRegistered.
 */
package ia.util;

import java.util.Iterator;

import ia.nms.packet2.VanillaRecipebook;

public class RecipeBinding {

	private final RecipeHolder2 recipe;
	private final String tagName;
	private final String tagValue;
	
	public RecipeBinding(RecipeHolder2 recipe, String tagName, String value) {
		this.recipe = recipe;
		this.tagName = tagName;
		this.tagValue = value;
	}
	
	public static void refreshRecipeCache() {
		VanillaRecipebook.getListener().unload();
	}
	
	public void applyTo(CustomItemProvider provider) {
		provider.onRecipeRegistered(this.recipe, this.tagName, this.tagValue);
	}
	
	@SuppressWarnings("unchecked")
	public static void applyAll(CustomItemProvider provider, Iterable dataSet) {
		Iterator<RecipeBinding> iterator = dataSet.iterator();
		while(iterator.hasNext()) {
			RecipeBinding binding = iterator.next();
			binding.applyTo(provider);
		}
	}
	
}
