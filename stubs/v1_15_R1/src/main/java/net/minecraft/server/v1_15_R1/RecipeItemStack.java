// Stand-in for net.minecraft 1.15.2 (compile only): a recipe ingredient.
package net.minecraft.server.v1_15_R1;

public class RecipeItemStack {
    public ItemStack[] choices;

    public void buildChoices() {
    }
}
