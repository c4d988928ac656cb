// Stand-in for net.minecraft 1.20.2 (compile only): the server's recipes.
package net.minecraft.world.item.crafting;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.MinecraftKey;

public class CraftingManager {
    public Map<Recipes<?>, Object2ObjectLinkedOpenHashMap<MinecraftKey, RecipeHolder<?>>> c;

    public Optional<RecipeHolder<?>> a(MinecraftKey key) {
        return Optional.empty();
    }

    /**
     * Always false here; CraftBukkit removes the recipe and reports whether one was found.
     */
    public boolean removeRecipe(MinecraftKey key) {
        return false;
    }
}
