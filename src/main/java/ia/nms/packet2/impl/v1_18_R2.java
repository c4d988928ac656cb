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
import org.bukkit.craftbukkit.v1_18_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_18_R2.util.CraftNamespacedKey;
import org.bukkit.entity.Player;

public class v1_18_R2 extends RecipeBookListener implements PluginListener {

    @Override
    public void register() {
        this.autoRecipeAdapter = new RecipeUpdateV118R2(this, this.plugin, ListenerPriority.NORMAL, PacketType.Play.Server.RECIPE_UPDATE);
        this.recipeBookAdapter = new RecipesFilterV118R2(this, this.plugin, ListenerPriority.LOWEST, PacketType.Play.Server.RECIPES);
        this.placeRecipeAdapter = new KeyChannelV118R2(this, new PacketAdapter.AdapterParameteters().plugin(this.plugin)
            .listenerPriority(ListenerPriority.NORMAL)
            .types(PacketType.Play.Client.AUTO_RECIPE, PacketType.Play.Server.AUTO_RECIPE));
        this.init();
    }

    @Override
    public void unregister() {
        PluginListener.super.unregister();
        cleanup();
    }

    @Override
    public LinkedList toRecipeList(final Collection recipes) {
        final LinkedList<IRecipe> recipelist = new LinkedList<IRecipe>();
        final CraftingManager craftingManager = MinecraftServer.getServer().aC();
        for (final NamespacedKey key : (Collection<NamespacedKey>) recipes) {
            craftingManager.a(CraftNamespacedKey.toMinecraft(key)).ifPresent(recipelist::add);
        }
        return recipelist;
    }

    @Override
    public Object getRecipeObject(final NamespacedKey namespacedKey) {
        return MinecraftServer.getServer().aC().a(CraftNamespacedKey.toMinecraft(namespacedKey)).orElse(null);
    }

    @Override
    public Object getRecipeStack(final NamespacedKey namespacedKey) {
        return new MinecraftKey(namespacedKey.toString());
    }

    @Override
    public void sendRecipes(final Player player, final List recipeList) {
        ((CraftPlayer) player).getHandle().a(recipeList);
    }

    @Override
    public void refreshRecipes() {
        // Moves the first crafting recipe to the end of the map
        final Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> map = MinecraftServer.getServer().aC().c.get(Recipes.a);
        final IRecipe<?> splitRecipe = map.get(map.firstKey());
        map.removeFirst();
        map.put(splitRecipe.f(), splitRecipe);
    }

    private int measurePacketSize(final Player player, final Packet<?> packet) {
        final EnumProtocol protocol = ((CraftPlayer) player).getHandle().b.a().m.attr(NetworkManager.e).get();
        if (protocol == null) {
            throw new RuntimeException("ConnectionProtocol unknown: " + packet);
        }
        final Integer packetId = protocol.a(EnumProtocolDirection.b, packet);
        if (packetId != null) {
            final PacketDataSerializer serializer = new PacketDataSerializer(Unpooled.buffer());
            serializer.d((int) packetId);
            try {
                packet.a(serializer);
                return serializer.readableBytes();
            } catch (Throwable throwable) {
                return 0;
            }
        }
        try {
            throw new IOException("Can't serialize unregistered packet");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private boolean isOversized(final PacketDataSerializer serializer) {
        return serializer.readableBytes() > 2097152;
    }

    private boolean areOversized(final List<PacketDataSerializer> serializers) {
        int i = 0;
        for (final PacketDataSerializer serializer : serializers) {
            i += serializer.readableBytes();
        }
        return i > 2097152;
    }

    private boolean isSizeOversized(final int bytes) {
        return bytes > 2097152;
    }

    @Override
    public void unload() {
        final List<MinecraftKey> toRemove = new ArrayList<>();
        final CraftingManager craftingManager = MinecraftServer.getServer().aC();
        for (final Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> map : craftingManager.c.values()) {
            map.entrySet().removeIf(entry -> {
                if (entry.getKey().b().startsWith(fakeKeyPrefix)) {
                    toRemove.add(entry.getKey());
                    return true;
                }
                return false;
            });
        }
        for (final MinecraftKey key : toRemove) {
            craftingManager.removeRecipe(key);
        }
    }
}
