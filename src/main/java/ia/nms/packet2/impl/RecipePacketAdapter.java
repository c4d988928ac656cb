/*
 * Filters and sanitizes the recipe list in outgoing recipe-update packets before they reach the
 * client. Recipes whose key starts with the fake prefix are dropped. When the recipe cache is
 * enabled, each remaining recipe is replaced by a sanitized copy from the owner's shared cache, or
 * sanitized once and stored there. When the cache is disabled, recipes pass through unchanged. The
 * rebuilt list is written back into the packet.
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
import ia.nms.packet2.RecipeBookListener;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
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

class RecipePacketAdapter extends PacketAdapter {

    /**
     * Holds the recipe cache, which outlives a single packet, so sanitized copies are reused on
     * later sends.
     */
    final v1_20_R1 owner;

    RecipePacketAdapter(final v1_20_R1 owner, final Plugin plugin, final ListenerPriority listenerPriority, final PacketType... types) {
        super(plugin, listenerPriority, types);
        this.owner = owner;
    }

    @Override
    public void onPacketSending(final PacketEvent event) {
        final PacketContainer packetContainer = event.getPacket();
        event.getPlayer();

        final long start = Stopwatch.now();
        final PacketPlayOutRecipeUpdate packet = (PacketPlayOutRecipeUpdate) packetContainer.getHandle();
        int cleaned = 0;
        // The raw cast lets the list be read as IRecipe; it is only read, and a new list is built
        // below.
        final List<IRecipe> originalRecipes = (List<IRecipe>) (List) packet.a();
        final List<IRecipe> improved = new ArrayList<>();
        // A mutable counter passed into sanitizeRecipe so that each processed ingredient stack can
        // be counted.
        final AtomicInteger cleanedNBT = new AtomicInteger();
        for (final IRecipe recipe : originalRecipes) {
            final String recipeKey = recipe.e().b();
            // Matching recipes are left out of the new list, so the client never receives them.
            if (recipeKey.startsWith(RecipeBookListener.fakeKeyPrefix)) continue;
            if (Config.recipeCacheEnabled) {
                if (owner.recipeCache.containsKey(recipe.e())) {
                    improved.add((IRecipe) owner.recipeCache.get(recipe.e()));
                    // Already sanitized
                } else {
                    final IRecipe sanitizeRecipe = sanitizeRecipe(recipe, cleanedNBT);
                    improved.add(sanitizeRecipe);
                    // The copy was decoded with recipe.e() as its first argument, so storing it
                    // under its own e() lets the lookup above find it next time.
                    owner.recipeCache.put(sanitizeRecipe.e(), sanitizeRecipe);
                }
            } else {
                improved.add(recipe);
            }
        }
        packetContainer.getModifier().write(0, improved);
        if (Config.debugLog) {
            Messages.logWarning("Cleaned " + improved.size() + " recipes.");
            Messages.logWarning("Cleaned " + cleanedNBT.get() + " NBT.");
            Messages.logWarning("Time " + (System.currentTimeMillis() - start) + " ms.");
        }
    }

    private IRecipe sanitizeRecipe(final IRecipe recipe, final AtomicInteger cleanedNBT) {
        // Only shaped and shapeless recipes are copied and stripped; any other recipe is returned
        // as the same instance.
        if (recipe instanceof ShapelessRecipes || recipe instanceof ShapedRecipes) {
            // Copy the recipe through its serializer, then strip tags from the ingredient stacks
            final PacketDataSerializer buffer = new PacketDataSerializer(Unpooled.buffer());
            final RecipeSerializer<? extends IRecipe> serializer = recipe.aj_();
            ((RecipeSerializer<IRecipe>) serializer).a(buffer, recipe);
            // Writing the recipe to a buffer and decoding it back yields a new object, so the tag
            // edits below don't touch the server's recipe.
            final IRecipe newRecipe = ((RecipeSerializer<IRecipe>) serializer).a(recipe.e(), buffer);
            for (final RecipeItemStack recipeItemStack : (List<RecipeItemStack>) newRecipe.a()) {
                for (final ItemStack itemStack : recipeItemStack.a()) {
                    if (itemStack.v() == null) continue;
                    final NBTTagCompound displayTag = itemStack.v().p("display");
                    // Lore is removed only when a display compound exists; the other keys are
                    // removed directly.
                    if (displayTag != null) {
                        displayTag.r("Lore");
                    }
                    itemStack.v().r("AttributeModifiers");
                    itemStack.v().r("PublicBukkitValues");
                    itemStack.v().r("itemsadder");
                    // This counts every stack with a non-null v(), even if none of the removed
                    // keys were present.
                    cleanedNBT.incrementAndGet();
                }
            }
            return newRecipe;
        }
        return recipe;
    }

}
