/*
 * Looks up hunger points for a material or item stack in the shared map, giving 0 for unlisted
 * materials.
 */
package ia.util;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class FoodValues {

    static HashMap foodValues = new FoodValueMap();

    public static int getFoodValue( Material item ) {
        if ( foodValues.containsKey(item) )
            return (Integer) foodValues.get(item);
        else
            return 0;
    }

    public static int getFoodValue( ItemStack item ) {
        // Only the stack's type counts; amount and metadata are ignored.
        return getFoodValue(item.getType());
    }
}
