package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;

import ia.util.PluginListener;
import ia.nms.packet2.RecipeBookListener;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_15_R1.CraftingManager;
import net.minecraft.server.v1_15_R1.IRecipe;
import net.minecraft.server.v1_15_R1.MinecraftKey;
import net.minecraft.server.v1_15_R1.MinecraftServer;
import net.minecraft.server.v1_15_R1.Recipes;

import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_15_R1.util.CraftNamespacedKey;
import org.bukkit.entity.Player;

public class v1_15_R1 extends RecipeBookListener implements PluginListener {

    @Override
    public void register() {
        autoRecipeAdapter = new RecipeUpdateAdapter1_15(this, plugin, ListenerPriority.NORMAL, PacketType.Play.Server.RECIPE_UPDATE);
        recipeBookAdapter = new RecipesAdapter1_15(this, plugin, ListenerPriority.LOWEST, PacketType.Play.Server.RECIPES);
        placeRecipeAdapter = new AutoRecipeAdapter1_15(this, new PacketAdapter.AdapterParameteters().plugin(plugin)
            .listenerPriority(ListenerPriority.NORMAL)
            .types(PacketType.Play.Client.AUTO_RECIPE, PacketType.Play.Server.AUTO_RECIPE));
        init();
    }

    @Override
    public void unregister() {
        PluginListener.super.unregister();
        cleanup();
    }

    @Override
    public LinkedList toRecipeList(final Collection recipes) {
        final LinkedList recipelist = new LinkedList();
        final CraftingManager craftingManager = MinecraftServer.getServer().getCraftingManager();
        for (final NamespacedKey key : (Collection<NamespacedKey>) recipes) {
            craftingManager.a(CraftNamespacedKey.toMinecraft(key)).ifPresent(recipelist::add);
        }
        return recipelist;
    }

    @Override
    public Object getRecipeObject(final NamespacedKey namespacedKey) {
        return MinecraftServer.getServer().getCraftingManager().a(CraftNamespacedKey.toMinecraft(namespacedKey)).orElse(null);
    }

    @Override
    public Object getRecipeStack(final NamespacedKey namespacedKey) {
        return MinecraftKey.a(namespacedKey.toString());
    }

    @Override
    public void sendRecipes(final Player player, final List recipeList) {
        ((CraftPlayer) player).getHandle().discoverRecipes(recipeList);
    }

    @Override
    public void refreshRecipes() {
        // Moves the first crafting recipe to the end of the map; falls back to the relocated fastutil class
        try {
            final Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> map = (Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) MinecraftServer.getServer().getCraftingManager().recipes.get(Recipes.CRAFTING);
            final IRecipe<?> splitRecipe = map.get(map.firstKey());
            map.removeFirst();
            map.put(splitRecipe.getKey(), splitRecipe);
        } catch (final NoClassDefFoundError error) {
            final org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> map = (org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) MinecraftServer.getServer().getCraftingManager().recipes.get(Recipes.CRAFTING);
            final IRecipe<?> splitRecipe = map.get(map.firstKey());
            map.removeFirst();
            map.put(splitRecipe.getKey(), splitRecipe);
        }
    }

    @Override
    public void unload() {
        for (final Map<MinecraftKey, IRecipe<?>> map : MinecraftServer.getServer().getCraftingManager().recipes.values()) {
            map.entrySet().removeIf(entry -> entry.getKey().getNamespace().startsWith(fakeKeyPrefix));
        }
    }
}
