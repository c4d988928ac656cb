package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import ia.util.Config;
import ia.util.Stopwatch;
import ia.util.Messages;
import ia.nms.packet2.RecipeBookListener;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.game.PacketPlayOutRecipeUpdate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.IRecipe;
import net.minecraft.world.item.crafting.RecipeItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipes;
import net.minecraft.world.item.crafting.ShapelessRecipes;

import org.bukkit.plugin.Plugin;

// RECIPE_UPDATE: drops the fake helper recipes and, if configured, the plug-in's NBT from the ingredients the client gets
class RecipeUpdateAdapter1_17 extends PacketAdapter {
    final v1_17_R1 handler;

    RecipeUpdateAdapter1_17(v1_17_R1 handler, Plugin plugin, ListenerPriority priority, PacketType... types) {
        super(plugin, priority, types);
        this.handler = handler;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        PacketContainer packet = event.getPacket();
        long start = Stopwatch.now();
        PacketPlayOutRecipeUpdate update = (PacketPlayOutRecipeUpdate) packet.getHandle();
        List recipes = new ArrayList();
        AtomicInteger cleanedNbt = new AtomicInteger();
        Iterator iterator = update.b().iterator();

        while (iterator.hasNext()) {
            IRecipe<?> recipe = (IRecipe) iterator.next();
            if (!recipe.getKey().getNamespace().startsWith(RecipeBookListener.fakeKeyPrefix)) {
                if (!Config.cleanRecipesNbt) {
                    recipes.add(recipe);
                } else if (this.handler.recipeCache.containsKey(recipe.getKey())) {
                    recipes.add((IRecipe) this.handler.recipeCache.get(recipe.getKey()));
                } else {
                    IRecipe cleaned = this.cleanRecipe(recipe, cleanedNbt);
                    recipes.add(cleaned);
                    this.handler.recipeCache.put(cleaned.getKey(), cleaned);
                }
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
    private IRecipe cleanRecipe(IRecipe recipe, AtomicInteger cleanedNbt) {
        if (!(recipe instanceof ShapelessRecipes) && !(recipe instanceof ShapedRecipes)) {
            return recipe;
        }
        PacketDataSerializer buffer = new PacketDataSerializer(Unpooled.buffer());
        RecipeSerializer serializer = recipe.T_();
        serializer.a(buffer, recipe);
        IRecipe copy = serializer.a(recipe.getKey(), buffer);
        Iterator iterator = copy.a().iterator();

        while (iterator.hasNext()) {
            RecipeItemStack ingredient = (RecipeItemStack) iterator.next();
            for (ItemStack stack : ingredient.a()) {
                if (stack.t() != null) {
                    NBTTagCompound display = stack.t().p("display");
                    if (display != null) {
                        display.remove("Lore");
                    }
                    stack.t().remove("AttributeModifiers");
                    stack.t().remove("PublicBukkitValues");
                    stack.t().remove("itemsadder");
                    cleanedNbt.incrementAndGet();
                }
            }
        }
        return copy;
    }
}
