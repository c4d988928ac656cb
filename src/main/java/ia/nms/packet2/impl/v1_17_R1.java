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

import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.CraftingManager;
import net.minecraft.world.item.crafting.IRecipe;
import net.minecraft.world.item.crafting.Recipes;

import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftNamespacedKey;
import org.bukkit.entity.Player;

public class v1_17_R1 extends RecipeBookListener implements PluginListener {

    @Override
    public void register() {
        autoRecipeAdapter = new RecipeUpdateAdapter1_17(this, plugin, ListenerPriority.NORMAL, PacketType.Play.Server.RECIPE_UPDATE);
        recipeBookAdapter = new RecipesAdapter1_17(this, plugin, ListenerPriority.LOWEST, PacketType.Play.Server.RECIPES);
        placeRecipeAdapter = new AutoRecipeAdapter1_17(this, new PacketAdapter.AdapterParameteters().plugin(plugin)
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
        final LinkedList<IRecipe> recipelist = new LinkedList<IRecipe>();
        final CraftingManager craftingManager = MinecraftServer.getServer().getCraftingManager();
        for (final NamespacedKey key : (Collection<NamespacedKey>) recipes) {
            craftingManager.getRecipe(CraftNamespacedKey.toMinecraft(key)).ifPresent(recipelist::add);
        }
        return recipelist;
    }

    @Override
    public Object getRecipeObject(final NamespacedKey namespacedKey) {
        return MinecraftServer.getServer().getCraftingManager().getRecipe(CraftNamespacedKey.toMinecraft(namespacedKey)).orElse(null);
    }

    @Override
    public Object getRecipeStack(final NamespacedKey namespacedKey) {
        return new MinecraftKey(namespacedKey.toString());
    }

    @Override
    public void sendRecipes(final Player player, final List recipeList) {
        ((CraftPlayer) player).getHandle().discoverRecipes(recipeList);
    }

    @Override
    public void refreshRecipes() {
        // Moves the first crafting recipe to the end of the map
        final Object map = MinecraftServer.getServer().getCraftingManager().c.get(Recipes.a);
        final IRecipe splitRecipe = ((Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) map).get(((Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) map).firstKey());
        ((Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) map).removeFirst();
        ((Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) map).put(splitRecipe.getKey(), splitRecipe);
    }

    @Override
    public void unload() {
        for (final Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> map : MinecraftServer.getServer().getCraftingManager().c.values()) {
            map.entrySet().removeIf(entry -> entry.getKey().getNamespace().startsWith(fakeKeyPrefix));
        }
    }

}
