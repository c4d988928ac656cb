/*
 * Subclass of FoodLevelChangeEvent whose two constructors forward their arguments unchanged, so
 * EventHelper.isCustomFoodLevelChangeEvent returns true for it.
 */
package ia.util;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.inventory.ItemStack;

public class CustomFoodLevelChangeEvent extends FoodLevelChangeEvent {
    public CustomFoodLevelChangeEvent(HumanEntity entity, int level)
    {
        super(entity, level);
    }

    /**
     * The item overload also passes along the ItemStack tied to the food change.
     */
    public CustomFoodLevelChangeEvent(HumanEntity entity, int level, ItemStack item)
    {
        super(entity, level, item);
    }
}
