/*
 * Filters recipe-book packets on their way to a player through ProtocolLib: each key from the
 * packet's a() and c() lists is kept only if its b() string does not start with
 * RecipeBookListener.fakeKeyPrefix, and the filtered lists are written back before sending.
 */
package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import ia.nms.packet2.RecipeBookListener;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.PacketPlayOutRecipes;
import net.minecraft.resources.MinecraftKey;

import org.bukkit.plugin.Plugin;

class RecipesPacketListenerV120R1 extends PacketAdapter {
    final v1_20_R1 owner;

    RecipesPacketListenerV120R1(v1_20_R1 recipeBookListener, Plugin plugin, ListenerPriority listenerPriority,  PacketType... packetsIn)
    {
        // The packet types passed here decide what reaches onPacketSending, which casts every
        // handle to PacketPlayOutRecipes.
        super(plugin, listenerPriority, packetsIn);
        this.owner = recipeBookListener;
    }


    // Strips fake recipes from both recipe lists of the outgoing packet.
    @Override
    public void onPacketSending(PacketEvent event) {
        PacketPlayOutRecipes packet = (PacketPlayOutRecipes) event.getPacket().getHandle();
        // New lists are filled rather than editing the packet's own lists, keeping the surviving
        // keys in their original order.
        List<MinecraftKey> displayedRecipes = new ArrayList<>();
        List<MinecraftKey> highlightedRecipes = new ArrayList<>();


        for (MinecraftKey recipe : packet.a())
            if (!recipe.b().startsWith(RecipeBookListener.fakeKeyPrefix))
                displayedRecipes.add(recipe);

        for (MinecraftKey recipe : packet.c())
            if (!recipe.b().startsWith(RecipeBookListener.fakeKeyPrefix))
                highlightedRecipes.add(recipe);

        // Modifier fields 1 and 2 of the packet are overwritten with the filtered lists.
        event.getPacket().getModifier().write(1, displayedRecipes);
        event.getPacket().getModifier().write(2, highlightedRecipes);
    }
}
