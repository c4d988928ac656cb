// Stand-in for net.minecraft 1.15.2 (compile only): the server's recipes.
package net.minecraft.server.v1_15_R1;

import java.util.Map;
import java.util.Optional;

public class CraftingManager {
    public Map<Recipes, Map<MinecraftKey, IRecipe<?>>> recipes;

    public Optional<? extends IRecipe<?>> a(MinecraftKey key) {
        return Optional.empty();
    }
}
