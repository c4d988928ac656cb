package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;

import ia.util.PluginListener;
import ia.nms.packet2.RecipeBookListener;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.network.EnumProtocol;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.EnumProtocolDirection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.MinecraftKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.CraftingManager;
import net.minecraft.world.item.crafting.IRecipe;
import net.minecraft.world.item.crafting.Recipes;

import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_19_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_19_R2.util.CraftNamespacedKey;
import org.bukkit.entity.Player;

public class v1_19_R2 extends RecipeBookListener implements PluginListener {
    @Override
    public void register() {
        autoRecipeAdapter = new RecipeUpdateV119R2(this, this.plugin, ListenerPriority.NORMAL, PacketType.Play.Server.RECIPE_UPDATE);
        recipeBookAdapter = new RecipesFilterV119R2(this, this.plugin, ListenerPriority.LOWEST, PacketType.Play.Server.RECIPES);
        placeRecipeAdapter = new KeyChannelV119R2(this, new PacketAdapter.AdapterParameteters().plugin(plugin).listenerPriority(ListenerPriority.NORMAL).types(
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
        CraftingManager manager = MinecraftServer.getServer().aD();
        for (NamespacedKey key : (Collection<NamespacedKey>) recipesKey)
            manager.a(CraftNamespacedKey.toMinecraft(key)).ifPresent(recipesList::add);
        return recipesList;
    }



    @Override
    public Object getRecipeObject(NamespacedKey recipe)
    {
        return MinecraftServer.getServer().aD().a(CraftNamespacedKey.toMinecraft(recipe)).orElse(null);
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
        Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> recipes =
                (Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>) MinecraftServer.getServer().aD().c.get(Recipes.a);
        IRecipe<?> recipe = recipes.get(recipes.firstKey());
        recipes.removeFirst();
        recipes.put(recipe.f(), recipe);
    }


    // Removes every recipe whose key starts with the fake key prefix.
    @Override
    public void unload()
    {
        List<MinecraftKey> remove = new ArrayList<>();
        CraftingManager manager = MinecraftServer.getServer().aD();

        for (Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> recipesMap : manager.c.values())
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


    // Returns the serialized size of the packet, or 0 if it can't be serialized.
    private int measurePacketSize(Player player, Packet packet)
    {
        EnumProtocol connectionProtocol = ((CraftPlayer) player).getHandle().b.a().m.attr(NetworkManager.e).get();

        if (connectionProtocol == null)
            throw new RuntimeException("ConnectionProtocol unknown: " + packet);


        Integer integer = connectionProtocol.a(EnumProtocolDirection.b, packet);
        if (integer == null)
            try {
                throw new IOException("Can't serialize unregistered packet");
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        else {
            PacketDataSerializer dataSerializer = new PacketDataSerializer(Unpooled.buffer());
            dataSerializer.d(integer);
            try {
                packet.a(dataSerializer);
                return dataSerializer.readableBytes();
            } catch (Throwable throwable) {

            }
        }
        return 0;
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
