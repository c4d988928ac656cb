package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import ia.nms.packet2.RecipeBookListener;
import ia.util.Config;
import ia.util.Messages;
import ia.util.Stopwatch;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.v1_15_R1.IRecipe;
import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.NBTTagCompound;
import net.minecraft.server.v1_15_R1.PacketDataSerializer;
import net.minecraft.server.v1_15_R1.RecipeItemStack;
import net.minecraft.server.v1_15_R1.RecipeSerializer;
import net.minecraft.server.v1_15_R1.ShapedRecipes;
import net.minecraft.server.v1_15_R1.ShapelessRecipes;

import org.bukkit.plugin.Plugin;

// RECIPE_UPDATE: drops the fake helper recipes and, if configured, the plug-in's NBT from the ingredients the client gets
class RecipeUpdateAdapter1_15 extends PacketAdapter {
    final v1_15_R1 handler;

    RecipeUpdateAdapter1_15(v1_15_R1 handler, Plugin plugin, ListenerPriority priority, PacketType... types) {
        super(plugin, priority, types);
        this.handler = handler;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        PacketContainer packet = event.getPacket();
        long start = Stopwatch.now();
        List<IRecipe<?>> recipes = new ArrayList<>();
        AtomicInteger cleanedNbt = new AtomicInteger();
        for (IRecipe<?> recipe : (Collection<IRecipe<?>>) packet.getModifier().read(0)) {
            if (recipe.getKey().getNamespace().startsWith(RecipeBookListener.fakeKeyPrefix)) {
                continue;
            }
            if (!Config.cleanRecipesNbt) {
                recipes.add(recipe);
            } else if (this.handler.recipeCache.containsKey(recipe.getKey())) {
                recipes.add((IRecipe<?>) this.handler.recipeCache.get(recipe.getKey()));
            } else {
                IRecipe<?> cleaned = cleanRecipe(recipe, cleanedNbt);
                recipes.add(cleaned);
                this.handler.recipeCache.put(cleaned.getKey(), cleaned);
            }
        }
        packet.getModifier().write(0, recipes);
        if (Config.debugRecipeCleaning) {
            Messages.logWarning("Cleaned " + recipes.size() + " recipes.");
            Messages.logWarning("Cleaned " + cleanedNbt.get() + " NBT.");
            Messages.logWarning("Time " + (System.currentTimeMillis() - start) + " ms.");
        }
    }

    // Copies the recipe through its serializer and strips the plug-in's NBT from the ingredient items of the copy
    private static IRecipe<?> cleanRecipe(IRecipe recipe, AtomicInteger cleanedNbt) {
        if (!(recipe instanceof ShapedRecipes) && !(recipe instanceof ShapelessRecipes)) {
            return recipe;
        }
        PacketDataSerializer buffer = new PacketDataSerializer(Unpooled.buffer());
        RecipeSerializer serializer = recipe.getRecipeSerializer();
        serializer.a(buffer, recipe);
        IRecipe<?> copy = (IRecipe<?>) serializer.a(recipe.getKey(), buffer);
        for (RecipeItemStack ingredient : copy.a()) {
            ingredient.buildChoices();
            for (ItemStack stack : ingredient.choices) {
                NBTTagCompound tag = stack.getTag();
                if (tag == null) {
                    continue;
                }
                NBTTagCompound display = tag.getCompound("display");
                if (display != null) {
                    display.remove("Lore");
                }
                tag.remove("AttributeModifiers");
                tag.remove("PublicBukkitValues");
                tag.remove("itemsadder");
                cleanedNbt.incrementAndGet();
            }
        }
        return copy;
    }
}
