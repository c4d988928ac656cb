/*
 * Builds the table of hunger points per edible material as a map from Bukkit Material to Integer.
 * The constructor assigns the instance to FoodValues.foodValues before filling it, so every put
 * goes through that static field into this same object. FoodValues later reads the map and answers
 * 0 for any material not listed. Each key appears once; a repeated put would replace the earlier
 * value.
 */
package ia.util;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * Fills {@link FoodValues#foodValues} with the food points of each edible material.
 */
class FoodValueMap extends HashMap {

    FoodValueMap() {
        // this instance is what the static initializer of FoodValues finally stores
        FoodValues.foodValues = this;
        // Cooked and prepared foods, mostly in alphabetical order; each int literal is boxed to
        // Integer, which FoodValues unboxes on lookup.
        FoodValues.foodValues.put(Material.APPLE, 4 );
        FoodValues.foodValues.put(Material.BAKED_POTATO, 5 );
        FoodValues.foodValues.put(Material.BEETROOT, 1 );
        FoodValues.foodValues.put(Material.BEETROOT_SOUP, 6 );
        FoodValues.foodValues.put(Material.BREAD, 5 );
        FoodValues.foodValues.put(Material.CARROT, 3 );
        FoodValues.foodValues.put(Material.CHORUS_FRUIT, 4 );
        FoodValues.foodValues.put(Material.COOKED_CHICKEN, 6 );
        FoodValues.foodValues.put(Material.COOKED_COD, 5 );
        FoodValues.foodValues.put(Material.COOKED_MUTTON, 6 );
        FoodValues.foodValues.put(Material.COOKED_PORKCHOP, 8 );
        FoodValues.foodValues.put(Material.COOKED_RABBIT, 5 );
        FoodValues.foodValues.put(Material.COOKED_SALMON, 6 );
        FoodValues.foodValues.put(Material.COOKIE, 2 );
        FoodValues.foodValues.put(Material.DRIED_KELP, 1 );
        FoodValues.foodValues.put(Material.ENCHANTED_GOLDEN_APPLE, 4 );
        FoodValues.foodValues.put(Material.GOLDEN_APPLE, 4 );
        FoodValues.foodValues.put(Material.GOLDEN_CARROT, 6 );
        FoodValues.foodValues.put(Material.HONEY_BOTTLE, 6 );
        FoodValues.foodValues.put(Material.MELON_SLICE, 2 );
        FoodValues.foodValues.put(Material.MUSHROOM_STEW, 6 );
        FoodValues.foodValues.put(Material.POISONOUS_POTATO, 2 );
        FoodValues.foodValues.put(Material.POTATO, 1 );
        FoodValues.foodValues.put(Material.PUFFERFISH, 1 );
        FoodValues.foodValues.put(Material.PUMPKIN_PIE, 8 );
        FoodValues.foodValues.put(Material.RABBIT_STEW, 10 );

        // Raw meats and fish, which give fewer points than their cooked forms above.
        FoodValues.foodValues.put(Material.BEEF, 3 );
        FoodValues.foodValues.put(Material.CHICKEN, 2 );
        FoodValues.foodValues.put(Material.COD, 2 );
        FoodValues.foodValues.put(Material.MUTTON, 2 );
        FoodValues.foodValues.put(Material.PORKCHOP, 3 );
        FoodValues.foodValues.put(Material.RABBIT, 3 );
        FoodValues.foodValues.put(Material.SALMON, 2 );

        // Remaining foods, including COOKED_BEEF out of alphabetical order.
        FoodValues.foodValues.put(Material.ROTTEN_FLESH, 4 );
        FoodValues.foodValues.put(Material.SPIDER_EYE, 2 );
        FoodValues.foodValues.put(Material.COOKED_BEEF, 8 );
        FoodValues.foodValues.put(Material.SUSPICIOUS_STEW, 6 );
        FoodValues.foodValues.put(Material.SWEET_BERRIES, 2 );
        FoodValues.foodValues.put(Material.TROPICAL_FISH, 1 );
        
    }
    
}
