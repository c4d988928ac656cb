/*
 * Template rows of x and o cells, plus a mirrored flag RecipePatterns reads to pick the dropped
 * column.
 */
package ia.util;

public class RecipePattern {
    public final boolean mirrored;
    public final String[] pattern;

    public RecipePattern(boolean mirrored, String... pattern) {
        this.mirrored = mirrored;
        this.pattern = pattern;
    }
}
