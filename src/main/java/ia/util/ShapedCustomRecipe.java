/*
 * CustomRecipe subtype that passes its result stack straight to the parent constructor.
 */
package ia.util;

import org.bukkit.inventory.ItemStack;

public class ShapedCustomRecipe extends CustomRecipe {
    public ShapedCustomRecipe(ItemStack itemStack) {
        super(itemStack);
    }
}
