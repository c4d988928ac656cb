/*
 * Indexes every registered recipe by its namespaced key and, for custom items, by the item's
 * numeric id, so listeners and providers can find the recipes that make or use an item. Each add
 * method fills its own subset of the maps, keyed by ingredient id or result id depending on the
 * recipe type. The getters read those maps back, and most return the stored collections
 * themselves, so a caller's changes show in the registry. clear empties the indexes and removes
 * the recipes from the server.
 */
package ia.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;

import ia.nms.packet2.VanillaRecipebook;

public class RecipeRegistry {
    
   /**
    * Keyed by "namespace:key"; insertion order is registration order.
    */
   private final LinkedHashMap recipesByKey        = new LinkedHashMap<String, RecipeHolder2>();
   /**
    * The id maps point to LinkedLists of keys or recipes. The ByClass maps nest, under each recipe
    * class, a map from numeric id to a list.
    */
   private final HashMap keysByResultId       = new HashMap();
   private final HashMap keysByIngredientId = new HashMap();
   private final HashMap recipesByClass    = new HashMap();
   private final HashMap ingredientRecipesByClass = new HashMap();
   private final HashMap recipesByIngredientId = new HashMap();
   private final HashMap recipesByResultId = new HashMap();
   private final HashMap primaryRecipesByClass = new HashMap();
   
   /**
    * addRecipe fills this in step with recipesByKey, one entry per registered recipe.
    */
   private final LinkedList nativeHandles       = new LinkedList();
   private final LinkedList bukkitRecipes    = new LinkedList();

   /**
    * Meta recipes per CustomItem, built on first request; clear leaves this cache in place.
    */
   private final LinkedHashMap metaCache = new LinkedHashMap();

   
   public RecipeRegistry() {
   }
   
   @SuppressWarnings("unchecked")
   public void clear() {
      // Each recipe is removed from the server by its key before the maps are emptied, because
      // recipesByKey is the only record of those keys.
      recipesByKey.forEach((BiConsumer<String, RecipeHolder2>) (key, value) -> {
    	  Bukkit.removeRecipe(value.key);
      });
      recipesByKey.clear();
      keysByResultId.clear();
      keysByIngredientId.clear();
      recipesByClass.clear();
      ingredientRecipesByClass.clear();
      primaryRecipesByClass.clear();
      nativeHandles.clear();
      bukkitRecipes.clear();
      recipesByIngredientId.clear();
      recipesByResultId.clear();
   }
   
   @SuppressWarnings("unchecked")
   public void addRecipe(RecipeHolder2 recipe) {
      // The recipe goes into the key map and the native lists even without a custom item; only
      // recipes that have one are indexed by id.
      this.recipesByKey.put(String.valueOf(recipe.key.getNamespace())+':'+recipe.key.getKey(), recipe);
      this.nativeHandles.add(recipe.nativeHandle);
      this.bukkitRecipes.add(VanillaRecipebook.getListener().getRecipeStack(recipe.key));
      if(!recipe.hasCustomItem())
         return;
      
      // Each addition goes into both primaryRecipesByClass and recipesByClass, first under the
      // recipe class and then under the result's numeric id.
      HashMap classMap = this.primaryRecipesByClass;
      ((LinkedList<RecipeHolder2>)((HashMap)classMap.computeIfAbsent(recipe.getClass(), (classType) -> new HashMap<Integer, LinkedList<RecipeHolder2>>())).computeIfAbsent(recipe.customItem.getNumericId(), (customItemId) -> new LinkedList<RecipeHolder2>())).add(recipe);
      
      classMap = this.recipesByClass;
      ((LinkedList<RecipeHolder2>)((HashMap)classMap.computeIfAbsent(recipe.getClass(), (classType) -> new HashMap<Integer, LinkedList<RecipeHolder2>>())).computeIfAbsent(recipe.customItem.getNumericId(), (customItemId) -> new LinkedList<RecipeHolder2>())).add(recipe);
   }
   
   @SuppressWarnings("unchecked")
   public void addDerivedRecipe(SingleInputRecipe recipe) {
      // The input item's id keys both the ingredient maps and the result maps here. A recipe that
      // turns item 5 into item 9 therefore has its key in keysByResultId under 5 and, from the
      // block below, under 9.
      if(recipe.getInput().getItem() instanceof CustomItem) {
         CustomItem customItem = (CustomItem)recipe.getInput().getItem();
         ((LinkedList)this.recipesByResultId.computeIfAbsent(customItem.getNumericId(), (key) -> new LinkedList())).add(recipe);
         ((LinkedList)this.keysByIngredientId.computeIfAbsent(customItem.getNumericId(), (key) -> new LinkedList())).add(recipe.key);
         ((LinkedList)((HashMap)this.ingredientRecipesByClass.computeIfAbsent(recipe.getClass(), (key) -> new HashMap())).computeIfAbsent(customItem.getNumericId(), (key) -> new LinkedList())).add(recipe);
         ((LinkedList)((HashMap)this.recipesByClass.computeIfAbsent(recipe.getClass(), (key) -> new HashMap())).computeIfAbsent(customItem.getNumericId(), (key) -> new LinkedList())).add(recipe);
         ((LinkedList)this.keysByResultId.computeIfAbsent(customItem.getNumericId(), (key) -> new LinkedList())).add(recipe.key);
      }
      
      // Result indexing runs independently of the input branch, so a custom result is still
      // indexed when the input is not a custom item.
      if(recipe.hasCustomItem()) {
         HashMap index = this.keysByResultId;
         ((LinkedList)index.computeIfAbsent(((CustomItem)recipe.getItem()).getNumericId(), (itemId) -> new LinkedList())).add(recipe.key);
         index = this.recipesByClass;
         ((LinkedList)((HashMap)index.computeIfAbsent(recipe.getClass(), (recipeType) -> new HashMap<>())).computeIfAbsent(((CustomItem)recipe.getItem()).getNumericId(), (itemId) -> new LinkedList())).add(recipe);
      }
   }
   
   @SuppressWarnings("unchecked")
   public void addTrackedRecipe(CustomRecipe recipe, RecipeIngredient ingredient) {
	   // Only custom-item ingredients are indexed, and every map is keyed by the ingredient's id;
	   // this is the only method that fills recipesByIngredientId.
	   if(ingredient.isCustomItem()) {
           Integer ingredientItemId = ingredient.getCustomItemId();
           ((LinkedList<NamespacedKey>)keysByResultId.computeIfAbsent(ingredientItemId, (key) -> new LinkedList<NamespacedKey>())).add(recipe.key);
           ((LinkedList<RecipeHolder2>)recipesByIngredientId.computeIfAbsent(ingredientItemId, (key) -> new LinkedList<RecipeHolder2>())).add(recipe);
           ((LinkedList<NamespacedKey>)keysByIngredientId.computeIfAbsent(ingredientItemId, (key) -> new LinkedList<NamespacedKey>())).add(recipe.key);
           ((LinkedList<RecipeHolder2>)recipesByResultId.computeIfAbsent(ingredientItemId, (key) -> new LinkedList<RecipeHolder2>())).add(recipe);
           ((LinkedList<RecipeHolder2>)((HashMap)ingredientRecipesByClass.computeIfAbsent(recipe.getClass(), (key) -> new HashMap<Integer, LinkedList<RecipeHolder2>>())).computeIfAbsent(ingredientItemId, (key) -> new LinkedList<RecipeHolder2>())).add(recipe);
           ((LinkedList<RecipeHolder2>)((HashMap)recipesByClass.computeIfAbsent(recipe.getClass(), (key) -> new HashMap<Integer, LinkedList<RecipeHolder2>>())).computeIfAbsent(ingredientItemId, (key) -> new LinkedList<RecipeHolder2>())).add(recipe);
        }
	}
   
   @SuppressWarnings("unchecked")
   public void addIndexedRecipe(CustomRecipe recipe) {
      // Records only the key under the result id; the recipe is not added to any recipe list here.
      CustomItem item = recipe.getCustomItem();
      if(item != null) {
         ((LinkedList<NamespacedKey>)keysByResultId.computeIfAbsent(item.getNumericId(), (key) -> new LinkedList<NamespacedKey>())).add(recipe.key);
      }
   }
   
   @SuppressWarnings("unchecked")
   public void addSimpleRecipe(DualInputRecipe recipe) {
      // Both inputs are indexed; if they are the same custom item, its lists receive the recipe
      // twice.
      this.indexSimpleItem(recipe, recipe.firstInput);
      this.indexSimpleItem(recipe, recipe.secondInput);
      if(recipe.hasCustomItem()) {
            HashMap index = this.keysByResultId;
         ((LinkedList<NamespacedKey>)index.computeIfAbsent(((CustomItem)recipe.getItem()).getNumericId(), (key) -> new LinkedList<NamespacedKey>())).add(recipe.key);
            index = this.recipesByClass;
         ((LinkedList<DualInputRecipe>)((HashMap)index.computeIfAbsent(recipe.getClass(), (key) -> new HashMap<Integer, LinkedList<DualInputRecipe>>())).computeIfAbsent(((CustomItem)recipe.getItem()).getNumericId(), (key) -> new LinkedList<DualInputRecipe>())).add(recipe);
      }
   }
   
   @SuppressWarnings("unchecked")
   public void indexSimpleItem(DualInputRecipe simpleRecipe, RecipeInput item){
      if(item.getItem() instanceof CustomItem) {
         CustomItem customItem = (CustomItem)item.getItem();
         ((LinkedList<DualInputRecipe>)this.recipesByResultId.computeIfAbsent(customItem.getNumericId(), (itemId) -> new LinkedList<DualInputRecipe>())).add(simpleRecipe);
         ((LinkedList<NamespacedKey>)this.keysByIngredientId.computeIfAbsent(customItem.getNumericId(), (itemId) -> new LinkedList<NamespacedKey>())).add(simpleRecipe.key);
         ((LinkedList<DualInputRecipe>)((HashMap)this.ingredientRecipesByClass.computeIfAbsent(simpleRecipe.getClass(), (key) -> new HashMap<Integer, LinkedList<DualInputRecipe>>())).computeIfAbsent(customItem.getNumericId(), (itemId) -> new LinkedList<DualInputRecipe>())).add(simpleRecipe);
         ((LinkedList<DualInputRecipe>)((HashMap)this.recipesByClass.computeIfAbsent(simpleRecipe.getClass(), (key) -> new HashMap<Integer, LinkedList<DualInputRecipe>>())).computeIfAbsent(customItem.getNumericId(), (itemId) -> new LinkedList<DualInputRecipe>())).add(simpleRecipe);
         ((LinkedList<NamespacedKey>)this.keysByResultId.computeIfAbsent(customItem.getNumericId(), (itemId) -> new LinkedList<NamespacedKey>())).add(simpleRecipe.key);
      }
   }
   
   @SuppressWarnings("unchecked")
   public ShapedCustomRecipe getMeta(CustomItem key) {
      // Returning the cached instance keeps the meta recipe identical across calls, which
      // collectRecipes relies on when it checks whether the meta recipe is already in its result.
      ShapedCustomRecipe meta = (ShapedCustomRecipe)metaCache.get(key);
      if (meta != null) {
         return meta;
      } else {
         meta = new ShapedCustomRecipe((ItemStack) key);
         metaCache.put(key, meta);
         return meta;
      }
   }
   
   public boolean hasRecipe(String key) {
      return this.recipesByKey.containsKey(key);
   }
   
   /**
    * Primary lists come only from addRecipe; secondary lists come from recipesByClass, which every
    * add path except addIndexedRecipe fills; tertiary lists come from ingredient indexing.
    */
   public LinkedList getPrimaryRecipes(Class cls, CustomItem item) {
      return lookupRecipes(cls, item, (HashMap) primaryRecipesByClass.get(cls));
   }
   
   public LinkedList getSecondaryRecipes(Class cls, CustomItem item) {
      return lookupRecipes(cls, item, (HashMap) recipesByClass.get(cls));
   }
   
   public LinkedList getTertiaryRecipes(Class cls, CustomItem item) {
      return lookupRecipes(cls, item, (HashMap) ingredientRecipesByClass.get(cls));
   }
   
   @SuppressWarnings("rawtypes")
   private LinkedList lookupRecipes(Class cls, CustomItem item, HashMap index) {
      // A missing class or id gives a fresh empty list, but a hit returns the stored list itself,
      // so adding to it changes the index.
      if (index == null) {
         return new LinkedList();
      } else {
         LinkedList list = (LinkedList) index.get(item.getNumericId());
         if(list == null) {
        	 return new LinkedList();
         }
         return list;
      }
   }
   
   /**
    * Reads keysByResultId, which holds keys under both result ids and ingredient ids; returns null
    * when the item has no entry.
    */
   public LinkedList getRecipeKeysFor(CustomItem ingredient) {
      return (LinkedList)this.keysByResultId.get(ingredient.getNumericId());
   }
   
   public RecipeHolder2 getRecipe(String namespacedKey) {
      return (RecipeHolder2) recipesByKey.get(namespacedKey);
   }
   
   public LinkedHashMap getRecipeMap(){
	   return this.recipesByKey;
   }
   
   public LinkedList getNativeResults() {
      return this.bukkitRecipes;
   }
   
   public LinkedList getNativeHandles() {
      return this.nativeHandles;
   }
   
   /**
    * Returns null, not an empty list, when no tracked recipe uses the item.
    */
   public LinkedList getRecipesForIngredient(CustomItem ingredient) {
      return (LinkedList)this.recipesByIngredientId.get(ingredient.getNumericId());
   }
   
   /**
    * recipesByResultId is filled under input ids by addDerivedRecipe and indexSimpleItem, and
    * under ingredient ids by addTrackedRecipe; returns null when the item has no entry.
    */
   public LinkedList getRecipesForResult(CustomItem result) {
      return (LinkedList)this.recipesByResultId.get(result.getNumericId());
   }

}
