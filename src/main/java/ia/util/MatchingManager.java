package ia.util;

/** Finds the anvil recipes that make or use an item, for the recipe preview. */
public class MatchingManager extends MetaRecipeManager {
    public MatchingManager() {
        super(AnvilRecipe.class);
    }
}
