package ia.util;

/** Finds the furnace, blast furnace, smoker and campfire recipes that make or use an item, for the recipe preview. */
public class KitManager extends MetaRecipeManager {
    public KitManager() {
        super(CookingRecipe.class);
    }
}
