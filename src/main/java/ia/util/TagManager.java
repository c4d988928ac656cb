package ia.util;

/** Finds the smithing-table recipes that make or use an item, for the recipe preview. */
public class TagManager extends MetaRecipeManager {
    public TagManager() {
        super(SmithingRecipe.class);
    }
}
