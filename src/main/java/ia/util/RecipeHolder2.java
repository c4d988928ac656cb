/*
 * Base class for the plugin's recipes. It holds the result stack, the custom item when the result
 * is one, the namespaced key, and the Bukkit recipe with its native handle. Subclasses decide
 * canCraft. Registering a Bukkit recipe through setRecipe depends on the key having been set
 * first.
 */
package ia.util;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

import ia.nms.packet2.VanillaRecipebook;

public abstract class RecipeHolder2 {

	public ConfigFile group;
	public String label;
	protected NamespacedKey key;
	String name;
	protected ItemStack item;
	protected CustomItem customItem;
	
	public int stackSize;
	// number of ingredients one craft takes
	public int ingredientCount;
	public Object nativeHandle;
	private Recipe recipe;
	
	public RecipeHolder2(ConfigFile group, String label, String name, ItemStack item) {
		this.group = group;
		this.label = label;
		this.name = name;
		this.item = item;
		// customItem is set only when the result stack is itself a CustomItem; otherwise
		// hasCustomItem reports false.
		if(item instanceof CustomItem) {
			this.customItem = (CustomItem) item;
		}
	}
	
	/**
	 * Leaves group, label, key and customItem null, even when the stack is a CustomItem.
	 */
	public RecipeHolder2(ItemStack item) {
		this.name = "";
		this.item = item;
	}
	
	public String getName() {
		return this.name;
	}
	
	public ItemStack getItem() {
		return this.item;
	}
	
	/**
	 * A stack that is not a custom item keeps any earlier customItem rather than clearing it.
	 */
	public void setItem(ItemStack item) {
		this.item=item;
		if(item instanceof CustomItem) {
			this.customItem = (CustomItem) item;
		}
	}
	
	public CustomItem getCustomItem() {
		return this.customItem;
	}
	
	public boolean hasCustomItem() {
		return customItem != null;
	}
	
	public NamespacedKey getKey() {
		return this.key;
	}	
	
	public void setKey(NamespacedKey key) {
		this.key=key;
	}
	
	/**
	 * Both the registration and the native lookup use this.key, so setKey must be called first.
	 */
	public void setRecipe(Recipe recipe) {
		VanillaRecipebook.addRecipeSafely(recipe, this.key);
		this.nativeHandle = VanillaRecipebook.getListener().getRecipeObject(this.key);
		this.recipe = recipe;
	}
	
	public Recipe getRecipe() {
		return this.recipe;
	}
	
	public boolean hasBukkitRecipe() {
		return this.recipe != null;
	}
	
	public abstract boolean canCraft();
	
	public boolean isGroupedRecipe() {
		return this instanceof CustomRecipe || this instanceof SingleInputRecipe;
	}
}
