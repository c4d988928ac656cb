package ia.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** A furnace, blast furnace, smoker or campfire recipe. */
public class CookingRecipe extends SingleInputRecipe {
    private final Material station;

    public CookingRecipe(ConfigFile group, String label, String name, ItemStack result, RecipeInput input, Material station) {
        super(group, label, name, result, input);
        this.station = station;
    }

    /** The block that cooks the input, shown beside it in the recipe preview. */
    public Material getOutputMaterial() {
        return this.station;
    }
}
