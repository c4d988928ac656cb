/*
 * Rewrites outgoing recipe update packets before a player gets them. onPacketSending drops recipes
 * whose f().b() starts with the shared fake key prefix and, when Config.cleanRecipesNbt is on,
 * swaps each kept recipe for a copy from cleanRecipe. Copies stay in the handler's recipeCache
 * under f(), so a recipe is cleaned once and reused on later sends.
 */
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

class RecipeUpdateV119R1_2 extends PacketAdapter {
   final v1_19_R1_2 handler;

   RecipeUpdateV119R1_2(v1_19_R1_2 handler, Plugin plugin, ListenerPriority priority, PacketType... types) {
      super(plugin, priority, types);
      this.handler = handler;
   }

   public void onPacketSending(PacketEvent event) {
      PacketContainer packet = event.getPacket();
      event.getPlayer();
      long start = Stopwatch.now();
      PacketPlayOutRecipeUpdate update = (PacketPlayOutRecipeUpdate)packet.getHandle();
      int i = 0;
      List recipes = new ArrayList();
      // Passed into cleanRecipe so it can add to a count read here for the debug log; it only
      // grows for recipes cleaned on this send, so cache hits add nothing.
      AtomicInteger cleanedNbt = new AtomicInteger();
      Iterator iterator = update.b().iterator();

      while(iterator.hasNext()) {
         IRecipe<?> recipe = (IRecipe)iterator.next();
         if (!recipe.f().b().startsWith(RecipeBookListener.fakeKeyPrefix)) {
            if (!Config.cleanRecipesNbt) {
               recipes.add(recipe);
            } else if (this.handler.recipeCache.containsKey(recipe.f())) {
               recipes.add((IRecipe)this.handler.recipeCache.get(recipe.f()));
            } else {
               IRecipe cleaned = this.cleanRecipe(recipe, cleanedNbt);
               recipes.add(cleaned);
               // Recipes that cleanRecipe hands back unchanged, such as other recipe types, are
               // cached too, so later sends skip the type check.
               this.handler.recipeCache.put(cleaned.f(), cleaned);
            }
         }
      }

      // A new list replaces field 0 and the handle's own collection is never edited; if every
      // recipe is prefixed, an empty list is written.
      packet.getModifier().write(0, recipes);
      if (Config.debugRecipeCleaning) {
         // The recipe count covers every kept recipe, cleaned or not, while the NBT count is the
         // number of ingredient stacks with a non-null u().
         Messages.logWarning("Cleaned " + recipes.size() + " recipes.");
         Messages.logWarning("Cleaned " + cleanedNbt.get() + " NBT.");
         Messages.logWarning("Time " + (System.currentTimeMillis() - start) + " ms.");
      }

   }

   // Copies the recipe through its serializer and strips plugin NBT from the ingredient items of the copy
   private IRecipe cleanRecipe(IRecipe recipe, AtomicInteger cleanedNbt) {
      // Only shaped and shapeless recipes are copied; any other recipe comes back as the same
      // object.
      if (!(recipe instanceof ShapelessRecipes) && !(recipe instanceof ShapedRecipes)) {
         return recipe;
      } else {
         PacketDataSerializer buffer = new PacketDataSerializer(Unpooled.buffer());
         RecipeSerializer serializer = recipe.U_();
         serializer.a(buffer, recipe);
         IRecipe copy = serializer.a(recipe.f(), buffer);
         Iterator iterator = copy.a().iterator();

         while(iterator.hasNext()) {
            RecipeItemStack ingredient = (RecipeItemStack)iterator.next();
            ItemStack[] stacks = ingredient.a();
            int length = stacks.length;

            for(int index = 0; index < length; ++index) {
               ItemStack stack = stacks[index];
               // Stacks with a null u() are skipped and not counted; for the rest, r is called
               // with each key below even when display is null.
               if (stack.u() != null) {
                  NBTTagCompound display = stack.u().p("display");
                  if (display != null) {
                     display.r("Lore");
                  }

                  stack.u().r("AttributeModifiers");
                  stack.u().r("PublicBukkitValues");
                  stack.u().r("itemsadder");
                  cleanedNbt.incrementAndGet();
               }
            }
         }

         return copy;
      }
   }
}
