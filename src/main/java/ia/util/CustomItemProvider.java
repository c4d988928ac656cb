/*
 * Defines how recipe sources report the recipes tied to a custom item, and merges those recipes
 * into one ordered set without duplicates. collectRecipes queries the meta-recipe, kit, matching
 * and tag managers held by PluginInstance, skipping any that is null. For a CustomBlock it also
 * asks each manager for its group recipes. getRecipesForGroup walks the block's leaf-drop rules
 * and feeds each other dropped custom item back through collectRecipes. The lookup defaults return
 * null and the registration hook does nothing, so an implementation overrides only what it
 * supports.
 */
package ia.util;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public interface CustomItemProvider {

	/**
	 * Called once per binding by RecipeBinding.applyTo; the default ignores the recipe and its
	 * tag.
	 */
	default void onRecipeRegistered(RecipeHolder2 recipe, String tagName, String value) {};
	
	public RecipeHolder2 findRecipe(CustomItem item);
	
	@SuppressWarnings("rawtypes")
	public List getRecipesFor(CustomItem item);

	@SuppressWarnings("rawtypes")
	public List getIngredientRecipes(CustomItem item);

	@SuppressWarnings("rawtypes")
	public Set getResultRecipes(CustomItem item);

	default RecipeHolder2 findByRecipe(Recipe recipe) {
		return null;
	}
	
	default RecipeHolder2 findByRecipeAndStacks(Recipe recipe, ItemStack[] currentMatrix, ValueHolder covers) {
		return null;
	}
	
	//Collects the recipes of the other custom items listed for the specified custom block.
	@SuppressWarnings({"unchecked" })
	default Set getRecipesForGroup(CustomBlock block){
		// LinkedHashSet keeps the order in which recipes are found and drops a recipe reached
		// through several drop entries.
		Set<RecipeHolder2> result = new LinkedHashSet<>();
		List<LeafDropWrapper> shearLeafRules2 = (List<LeafDropWrapper>) PluginInstance.getInstance().leafDrops.rulesByBlock.get(block);
		// A block with no leaf-drop rules yields an empty set, not null.
		if(shearLeafRules2 == null) {
			return result;
		}
		Iterator<LeafDropWrapper> shearEntries = shearLeafRules2.iterator();
		while(shearEntries.hasNext()) {
			LeafDropWrapper shear = shearEntries.next();
			Iterator<DropEntry> recipes = ((List<DropEntry>) shear.getEntries()).iterator();
			while(recipes.hasNext()) {
				DropEntry rule = recipes.next();
				// Entries that drop the block itself are skipped, and entries without a custom
				// item contribute nothing.
				if(rule.hasCustomItem() && !block.sameAs(rule.getCustomItem())) {
					result.addAll(CustomItemProvider.collectRecipes(rule.getCustomItem(), true));
				}
			}
		}
		return result;
	}

	/**
	 * Collects the recipes of a custom item. With addMetaRecipe, the item's meta recipe is put
	 * first when no collected recipe produces the item itself.
	 */
	@SuppressWarnings({"unchecked" })
	static Set collectRecipes(CustomItem input, boolean addMetaRecipe) {
		PluginInstance customItemManager = PluginInstance.getInstance();
		MetaRecipeManager metaRecipeManager = customItemManager.metaRecipeManager;
		KitManager kitManager = customItemManager.kitManager;
		MatchingManager matchingManager = customItemManager.matchingManager;
		TagManager tagManager = customItemManager.tagManager;
		// Insertion order fixes the result order: the meta-recipe manager first, then kits,
		// matching and tags, then group recipes.
		Set<RecipeHolder2> result = new LinkedHashSet<>();
		if(metaRecipeManager != null) {
			result.addAll(metaRecipeManager.getResultRecipes(input));
		}
		if(kitManager != null) {
			result.addAll(kitManager.getResultRecipes(input));
		}
		if(matchingManager != null) {
			result.addAll(matchingManager.getResultRecipes(input));
		}
		if(tagManager != null) {
			result.addAll(tagManager.getResultRecipes(input));
		}
		if(input instanceof CustomBlock) {
			CustomBlock block = (CustomBlock) input;
			if(metaRecipeManager != null) {
				result.addAll(metaRecipeManager.getRecipesForGroup(block));
			}
			if(kitManager != null) {
				result.addAll(kitManager.getRecipesForGroup(block));
			}
			if(matchingManager != null) {
				result.addAll(matchingManager.getRecipesForGroup(block));
			}
			if(tagManager != null) {
				result.addAll(tagManager.getRecipesForGroup(block));
		}
		}
		if(!addMetaRecipe) {
			return result;
		} else {
			// The flag ends true only if the scan finishes without finding a recipe whose custom
			// item is the input; a match resets it to false and stops the scan.
			boolean addedMetaRecipe = false;
			Iterator<RecipeHolder2> recipesItr = result.iterator();
			while(recipesItr.hasNext()) {
				RecipeHolder2 nextRecipe = recipesItr.next();
				if(input.sameAs(nextRecipe.getCustomItem())) {
					addedMetaRecipe = false;
					break;
				}
				addedMetaRecipe = true;
			}
			
			// Example: if neither recipe A nor recipe B produces the input, the result is {meta,
			// A, B}; if B produces it, {A, B} is returned as it is. An empty set becomes {meta}.
			if(addedMetaRecipe || result.size() == 0) {
				Set<RecipeHolder2> resultEx = new LinkedHashSet<>();
				ShapedCustomRecipe meta = customItemManager.recipeRegistry.getMeta(input);
				// getMeta returns one cached instance per item, so a meta recipe that was already
				// collected is found here and is not placed first a second time.
				if(!result.contains(meta))
					resultEx.add(meta);
				resultEx.addAll(result);
				return resultEx;
			}else {
				return result;
			}
		}
	}
	

}
