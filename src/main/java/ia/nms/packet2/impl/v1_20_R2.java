package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;

import ia.util.PluginListener;
import ia.nms.packet2.RecipeBookListener;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.CraftingManager;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.Recipes;

import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_20_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R2.util.CraftNamespacedKey;
import org.bukkit.entity.Player;

public class v1_20_R2 extends RecipeBookListener implements PluginListener {
    @Override
    public void register() {
        autoRecipeAdapter = new RecipeUpdateListener(this, this.plugin, ListenerPriority.NORMAL, PacketType.Play.Server.RECIPE_UPDATE);
        recipeBookAdapter = new RecipesFilterV120R2(this, this.plugin, ListenerPriority.LOWEST, PacketType.Play.Server.RECIPES);
        placeRecipeAdapter = new AutoRecipeListenerV120R2(this, new PacketAdapter.AdapterParameteters().plugin(plugin).listenerPriority(ListenerPriority.NORMAL).types(
                PacketType.Play.Client.AUTO_RECIPE, PacketType.Play.Server.AUTO_RECIPE
        ));
        this.init();
    }

    @Override
    public void unregister() {
        PluginListener.super.unregister();
        cleanup();
    }

    @Override
    public LinkedList toRecipeList(Collection recipesKey)
    {
        LinkedList recipesList = new LinkedList();
        CraftingManager manager = MinecraftServer.getServer().aE();
        for (NamespacedKey key : (Collection<NamespacedKey>) recipesKey)
            manager.a(CraftNamespacedKey.toMinecraft(key)).ifPresent(holder -> recipesList.add(holder.b()));
        return recipesList;
    }



    @Override
    public Object getRecipeObject(NamespacedKey recipe)
    {
        return MinecraftServer.getServer().aE().a(CraftNamespacedKey.toMinecraft(recipe)).orElse(null);
    }


    @Override
    public Object getRecipeStack(NamespacedKey recipe)
    {
        return new MinecraftKey(recipe.toString());
    }

    @Override
    public void sendRecipes(Player player, List list)
    {
        ((CraftPlayer) player).getHandle().a(list);
    }

    // Moves the first crafting recipe to the end of the map.
    @Override
    public void refreshRecipes()
    {
        Object2ObjectLinkedOpenHashMap<MinecraftKey, RecipeHolder<?>> recipes =
                (Object2ObjectLinkedOpenHashMap<MinecraftKey, RecipeHolder<?>>) MinecraftServer.getServer().aE().c.get(Recipes.a);
        RecipeHolder<?> recipe = recipes.get(recipes.firstKey());
        recipes.removeFirst();
        recipes.put(recipe.a(), recipe);
    }


    // Removes every recipe whose key starts with the fake key prefix.
    @Override
    public void unload()
    {
        List<MinecraftKey> remove = new ArrayList<>();
        CraftingManager manager = MinecraftServer.getServer().aE();

        for (Object2ObjectLinkedOpenHashMap<MinecraftKey, RecipeHolder<?>> recipesMap : manager.c.values())
            recipesMap.entrySet().removeIf(
                    entry -> {
                        if (entry.getKey().b().startsWith(fakeKeyPrefix)) {
                            remove.add(entry.getKey());
                            return true;
                        }
                        return false;
                    }
            );

        for (MinecraftKey generate : remove)
            manager.removeRecipe(generate);
    }


    private boolean isOversized(PacketDataSerializer dataSerializer)
    {
        return dataSerializer.readableBytes() > 2097152;
    }

    private boolean isBatchOversized(List<? extends PacketDataSerializer> dataSerializers) {
        int size = 0;
        for (PacketDataSerializer dataSerializer : dataSerializers)
            size += dataSerializer.readableBytes();

        return size > 2097152;
    }

    private boolean isSizeOversized(int length)
    {
        return length > 2097152;
    }
}
