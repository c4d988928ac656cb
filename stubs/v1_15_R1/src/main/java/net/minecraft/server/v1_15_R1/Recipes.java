// Stand-in for net.minecraft 1.15.2 (compile only): a kind of recipe.
package net.minecraft.server.v1_15_R1;

public class Recipes {
    public static Recipes CRAFTING;
}
