package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;

import ia.util.Messages;
import ia.util.PluginListener;
import ia.nms.packet2.RecipeBookListener;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_16_R3.CraftingManager;
import net.minecraft.server.v1_16_R3.IRecipe;
import net.minecraft.server.v1_16_R3.MinecraftKey;
import net.minecraft.server.v1_16_R3.MinecraftServer;
import net.minecraft.server.v1_16_R3.Recipes;

import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.util.CraftNamespacedKey;
import org.bukkit.entity.Player;

public class v1_16_R3 extends RecipeBookListener implements PluginListener {

    private static Class mapClass;
    private static Method getEntryMethod;
    private static Method firstKeyMethod;
    private static Method removeFirstMethod;
    private static Method putMethod;

    // Looks up the non-relocated fastutil map methods, if that class is present
    static {
        mapClass = null;
        try {
            mapClass = Class.forName("it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap");
        } catch (final Throwable ignored) {
        }
        if (mapClass != null) {
            try {
                getEntryMethod = mapClass.getMethod("get", Object.class);
                firstKeyMethod = mapClass.getMethod("firstKey");
                removeFirstMethod = mapClass.getMethod("removeFirst");
                putMethod = mapClass.getMethod("put", Object.class, Object.class);
            } catch (final Throwable throwable) {
                Messages.logError("Error handling Object2ObjectLinkedOpenHashMap recipe logic. Try to update your server to the latest 1.16.5 version.", throwable);
            }
        }
    }

    @Override
    public void register() {
        autoRecipeAdapter = new RecipeUpdateAdapter1_16(this, plugin, ListenerPriority.NORMAL, PacketType.Play.Server.RECIPE_UPDATE);
        recipeBookAdapter = new RecipesAdapter1_16(this, plugin, ListenerPriority.LOWEST, PacketType.Play.Server.RECIPES);
        placeRecipeAdapter = new AutoRecipeAdapter1_16(this, new PacketAdapter.AdapterParameteters().plugin(plugin)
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
        return MinecraftKey.a(namespacedKey.toString());
    }

    @Override
    public void sendRecipes(final Player player, final List recipeList) {
        ((CraftPlayer) player).getHandle().discoverRecipes(recipeList);
    }

    @Override
    public void refreshRecipes() {
        // Moves the first crafting recipe to the end of the map
        final Object map = MinecraftServer.getServer().getCraftingManager().recipes.get(Recipes.CRAFTING);
        final IRecipe splitRecipe;
        if (mapClass != null) {
            try {
                splitRecipe = (IRecipe) getEntryMethod.invoke(map, firstKeyMethod.invoke(map));
                removeFirstMethod.invoke(map);
                putMethod.invoke(map, splitRecipe.getKey(), splitRecipe);
            } catch (final Throwable throwable) {
                Messages.logError("Error handling Object2ObjectLinkedOpenHashMap recipe logic. Try to update your server to the latest 1.16.5 version.", throwable);
            }
        } else {
            Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> crafting = (Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) map;
            splitRecipe = crafting.get(crafting.firstKey());
            crafting.removeFirst();
            crafting.put(splitRecipe.getKey(), splitRecipe);
        }
    }

    @Override
    public void unload() {
        for (final Map<MinecraftKey, IRecipe<?>> map : MinecraftServer.getServer().getCraftingManager().recipes.values()) {
            map.entrySet().removeIf(entry -> entry.getKey().getNamespace().startsWith(fakeKeyPrefix));
        }
    }
}
