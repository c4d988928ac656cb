/*
 * Rewrites outgoing recipe-update packets before they are sent. Entries whose key matches the
 * fake-key prefix are dropped. When Config.cleanRecipes is set, shaped and shapeless recipes are
 * replaced by copies with some item tags stripped. Results go into the handler's recipeCache,
 * keyed by the holder's a() value, so later packets reuse them instead of serializing again. With
 * Config.debugRecipes, the recipe count, the stripped-stack count and the elapsed time are logged.
 */
package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import ia.util.Config;
import ia.util.Messages;
import ia.util.Stopwatch;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.game.PacketPlayOutRecipeUpdate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.IRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipes;
import net.minecraft.world.item.crafting.ShapelessRecipes;

import org.bukkit.plugin.Plugin;

class RecipeUpdateListener extends PacketAdapter {

    /**
     * Holds recipeCache, which every packet passing through this listener reads and fills.
     */
    final v1_20_R2 handler;

    RecipeUpdateListener(v1_20_R2 handler, Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
        super(plugin, listenerPriority, types);
        this.handler = handler;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        PacketContainer packet = event.getPacket();
        long time = Stopwatch.now();

        PacketPlayOutRecipeUpdate packet2 = (PacketPlayOutRecipeUpdate) packet.getHandle();
        List<RecipeHolder<?>> recipesList = new ArrayList<>();

        // A mutable counter handed to stripRecipeNbt. It counts stacks only for recipes that miss
        // the cache, so it reads 0 when every recipe is a cache hit.
        AtomicInteger nbt = new AtomicInteger();
        for (RecipeHolder<?> recipe : packet2.a()) {
            // The prefix check runs before both branches, so prefixed recipes reach neither the
            // client nor the cache.
            if (recipe.a().b().startsWith(ia.nms.packet2.RecipeBookListener.fakeKeyPrefix)) continue;

            if (Config.cleanRecipes) {
                if (handler.recipeCache.containsKey(recipe.a())) {
                    recipesList.add((RecipeHolder<?>) handler.recipeCache.get(recipe.a()));
                }
                else {
                    RecipeHolder<?> recipe2 = stripRecipeNbt(recipe, nbt);
                    recipesList.add(recipe2);
                    // Recipes that are neither shaped nor shapeless come back unchanged and are
                    // cached as well, so each key is processed only once.
                    handler.recipeCache.put(recipe2.a(), recipe2);
                }
            }
            else {
                recipesList.add(recipe);
            }
        }
        // Field 0 is replaced even with cleaning off, because the prefix filter above still
        // removed entries.
        packet.getModifier().write(0, recipesList);
        if (Config.debugRecipes) {
            Messages.logWarning("Cleaned " + recipesList.size() + " recipes.");
            Messages.logWarning("Cleaned " + nbt.get() + " NBT.");
            Messages.logWarning("Time " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - time) + " ms.");
        }

    }

    private RecipeHolder<?> stripRecipeNbt(RecipeHolder<?> recipe, AtomicInteger nbt) {
        if (recipe.b() instanceof ShapelessRecipes || recipe.b() instanceof ShapedRecipes) {

            PacketDataSerializer packetDataSerializer = new PacketDataSerializer(Unpooled.buffer());

            RecipeSerializer serializer = recipe.b().an_();
            RecipeSerializer serializerCopy = serializer;

            // Write and read back the recipe to get a copy that can be modified safely
            serializer.a(packetDataSerializer, recipe.b());

            // This read consumes the bytes written just before into the same buffer, so the write
            // must come first.
            IRecipe<?> recipeCopy = serializerCopy.a(packetDataSerializer);

            for (RecipeItemStack itemStack : recipeCopy.a()) {
                for (ItemStack itemStack2 : itemStack.a()) {
                    // Stacks whose v() is null are skipped and not counted. Each non-null one adds
                    // one to nbt, whether or not any of the named entries existed.
                    if (itemStack2.v() != null) {
                        if (itemStack2.v().e("display")) {
                            itemStack2.v().p("display").r("Lore");
                        }
                        itemStack2.v().r("AttributeModifiers");
                        itemStack2.v().r("PublicBukkitValues");
                        itemStack2.v().r("itemsadder");

                        nbt.incrementAndGet();
                    }
                }
            }
            // The new holder keeps the original key, so later lookups by recipe.a() find this
            // copy.
            return new RecipeHolder<>(recipe.a(), recipeCopy);
        }
        else {
            return recipe;
        }
    }

}
