package ia.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * A crafting-table recipe, shaped or shapeless. Without ingredients it only stands for its result: the
 * "no recipe" page of the item in the recipe preview.
 */
public class CustomRecipe extends RecipeHolder2 {
    public boolean shapeless;
    // the shape also fits the 2x2 grid of the player's inventory
    public boolean twoByTwo;
    // the ingredients are shown as a list of choices rather than in their shape
    public boolean choiceBased;
    // the 2x2 pattern the shape was shrunk to; mirrored when the dropped empty column was the first one
    public RecipePattern shapeMeta;
    public final List<CraftingIngredient> ingredients = new ArrayList<>();

    String[] shape = new String[0];
    ActionHandler craftAction;
    // ingredient -> damage it takes instead of being used up
    final Map<ItemStack, DurabilityModifier> damageIngredients = new LinkedHashMap<>();
    // ingredient -> durability it gets back
    final Map<ItemStack, DurabilityModifier> repairIngredients = new LinkedHashMap<>();
    // ingredient -> item left in its slot after crafting
    final Map<ItemStack, ItemStack> replacements = new LinkedHashMap<>();

    public CustomRecipe(ItemStack result) {
        super(result);
    }

    public String[] getShape() {
        return this.shape;
    }

    public List getIngredients() {
        return this.ingredients;
    }

    public List<RecipeIngredient> getChoices() {
        return new ArrayList<>(this.ingredients);
    }

    /** The item asked for by a symbol of the shape, or null for an empty cell. */
    public ItemStack getIngredient(char symbol) {
        for (CraftingIngredient ingredient : this.ingredients) {
            if (ingredient.getSymbol() == symbol) {
                return ingredient.toItemStack();
            }
        }
        return null;
    }

    public ActionHandler getCraftAction() {
        return this.craftAction;
    }

    public Map getDamageIngredients() {
        return this.damageIngredients;
    }

    public Map getRepairIngredients() {
        return this.repairIngredients;
    }

    public Map getReplacements() {
        return this.replacements;
    }

    /** Takes note of the Bukkit recipe registered for this shape. */
    public void setShapedRecipe(ShapedRecipe recipe) {
        this.shapeless = false;
        int count = 0;
        for (String row : this.shape) {
            for (int i = 0; i < row.length(); i++) {
                if (getIngredient(row.charAt(i)) != null) {
                    count++;
                }
            }
        }
        this.ingredientCount = count;
    }

    /** Takes note of the Bukkit recipe registered for these ingredients. */
    public void setShapelessRecipe(ShapelessRecipe recipe) {
        this.shapeless = true;
        this.ingredientCount = this.ingredients.size();
    }

    @Override
    public boolean canCraft() {
        return !this.ingredients.isEmpty();
    }

    /** The ingredients laid out from the top left corner of a 2x2 (small) or 3x3 grid; empty cells are null. */
    public ItemStack[] getPattern(boolean small) {
        int width = small ? 2 : 3;
        ItemStack[] pattern = new ItemStack[width * width];
        List<ItemStack[]> rows = trimmedShape();
        for (int r = 0; r < rows.size() && r < width; r++) {
            ItemStack[] row = rows.get(r);
            for (int c = 0; c < row.length && c < width; c++) {
                pattern[r * width + c] = row[c];
            }
        }
        return pattern;
    }

    /** The key under which the shape is found in a 2x2 (small) or 3x3 grid, see computeKey. */
    public String getShapedKey(boolean small) {
        List<ItemStack[]> rows = trimmedShape();
        StringBuilder key = new StringBuilder(small ? "2" : "3");
        for (ItemStack[] row : rows) {
            key.append('/');
            for (ItemStack cell : row) {
                key.append(token(cell)).append(',');
            }
        }
        return key.toString();
    }

    /** The key under which the ingredients are found in any order, see computeKey. */
    public String getShapelessKey() {
        List<String> tokens = new ArrayList<>();
        for (CraftingIngredient ingredient : this.ingredients) {
            if (!ingredient.isEmpty()) {
                tokens.add(token(ingredient.toItemStack()));
            }
        }
        return shapelessKey(tokens);
    }

    /**
     * The key of what lies in a crafting grid: shaped, the items with their places, the empty rows and
     * columns around them left out (so the same shape is found anywhere in the grid); shapeless, only which
     * items lie there. A recipe whose getShapedKey or getShapelessKey is equal can be crafted from it.
     */
    public static String computeKey(CraftingInventory inventory, boolean shaped) {
        ItemStack[] matrix = inventory.getMatrix();
        if (!shaped) {
            List<String> tokens = new ArrayList<>();
            for (ItemStack item : matrix) {
                if (!ItemUtils.isEmpty(item)) {
                    tokens.add(token(item));
                }
            }
            return shapelessKey(tokens);
        }
        int width = matrix.length == 4 ? 2 : 3;
        int top = width, bottom = -1, left = width, right = -1;
        for (int i = 0; i < matrix.length && i < width * width; i++) {
            if (!ItemUtils.isEmpty(matrix[i])) {
                top = Math.min(top, i / width);
                bottom = Math.max(bottom, i / width);
                left = Math.min(left, i % width);
                right = Math.max(right, i % width);
            }
        }
        StringBuilder key = new StringBuilder(String.valueOf(width));
        for (int r = top; r <= bottom; r++) {
            key.append('/');
            for (int c = left; c <= right; c++) {
                key.append(token(matrix[r * width + c])).append(',');
            }
        }
        return key.toString();
    }

    // the shape as ingredient items, without its empty rows and columns
    private List<ItemStack[]> trimmedShape() {
        int height = this.shape.length;
        int width = 0;
        for (String row : this.shape) {
            width = Math.max(width, row.length());
        }
        ItemStack[][] cells = new ItemStack[height][width];
        int top = height, bottom = -1, left = width, right = -1;
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < this.shape[r].length(); c++) {
                cells[r][c] = getIngredient(this.shape[r].charAt(c));
                if (cells[r][c] != null) {
                    top = Math.min(top, r);
                    bottom = Math.max(bottom, r);
                    left = Math.min(left, c);
                    right = Math.max(right, c);
                }
            }
        }
        List<ItemStack[]> rows = new ArrayList<>();
        for (int r = top; r <= bottom; r++) {
            ItemStack[] row = new ItemStack[right - left + 1];
            System.arraycopy(cells[r], left, row, 0, row.length);
            rows.add(row);
        }
        return rows;
    }

    private static String shapelessKey(List<String> tokens) {
        Collections.sort(tokens);
        return "shapeless/" + String.join(",", tokens);
    }

    // custom items by namespaced id, the others by material
    private static String token(ItemStack item) {
        if (ItemUtils.isEmpty(item)) {
            return "";
        }
        if (item instanceof CustomItemStack) {
            return ((CustomItemStack) item).getNamespacedID();
        }
        if (CustomItemStack.isCustomItem(item)) {
            return CustomItemStack.namespacedIdOf(item);
        }
        return item.getType().name();
    }
}
