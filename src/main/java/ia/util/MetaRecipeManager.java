package ia.util;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Finds the recipes of one kind for the recipe preview: those that make an item and those that use it, as the
 * recipe registry indexes them by recipe class. This one serves the crafting-table recipes; the other kinds
 * have their own managers.
 */
public class MetaRecipeManager implements CustomItemProvider {
    private final Class recipeType;

    public MetaRecipeManager() {
        this(CustomRecipe.class);
    }

    protected MetaRecipeManager(Class recipeType) {
        this.recipeType = recipeType;
    }

    @Override
    public RecipeHolder2 findRecipe(CustomItem item) {
        List recipes = getRecipesFor(item);
        return recipes.isEmpty() ? null : (RecipeHolder2) recipes.get(0);
    }

    @Override
    public List getRecipesFor(CustomItem item) {
        return new LinkedList(PluginInstance.getInstance().recipeRegistry.getPrimaryRecipes(this.recipeType, item));
    }

    @Override
    public List getIngredientRecipes(CustomItem item) {
        return new LinkedList(PluginInstance.getInstance().recipeRegistry.getTertiaryRecipes(this.recipeType, item));
    }

    @Override
    public Set getResultRecipes(CustomItem item) {
        Set recipes = new LinkedHashSet(getRecipesFor(item));
        recipes.addAll(getIngredientRecipes(item));
        return recipes;
    }
}
