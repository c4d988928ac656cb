/*
 * Three kinds of RecipeIngredient: a bare material, a custom item stack or a plain stack.
 */
package ia.util;

public enum IngredientType {
    MATERIAL,
    CUSTOM,
    ITEMSTACK;
}
