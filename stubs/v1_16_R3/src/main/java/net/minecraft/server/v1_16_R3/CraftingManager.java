// Stand-in for net.minecraft 1.16.5 (compile only): the server's recipes.
package net.minecraft.server.v1_16_R3;

import java.util.Map;
import java.util.Optional;

public class CraftingManager {
    public Map<Recipes, Map<MinecraftKey, IRecipe<?>>> recipes;

    public Optional<? extends IRecipe<?>> getRecipe(MinecraftKey key) {
        return Optional.empty();
    }
}
