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

// RECIPES: the fake helper recipes are never shown in, nor highlighted by, the client's recipe book
class RecipesAdapter1_17 extends PacketAdapter {
    final v1_17_R1 handler;

    RecipesAdapter1_17(v1_17_R1 handler, Plugin plugin, ListenerPriority priority, PacketType... types) {
        super(plugin, priority, types);
        this.handler = handler;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        PacketPlayOutRecipes recipes = (PacketPlayOutRecipes) event.getPacket().getHandle();
        List<MinecraftKey> shown = new ArrayList<>();
        List<MinecraftKey> highlighted = new ArrayList<>();

        for (MinecraftKey key : recipes.b()) {
            if (!key.getNamespace().startsWith(RecipeBookListener.fakeKeyPrefix)) {
                shown.add(key);
            }
        }
        for (MinecraftKey key : recipes.c()) {
            if (!key.getNamespace().startsWith(RecipeBookListener.fakeKeyPrefix)) {
                highlighted.add(key);
            }
        }

        // 1: the recipes shown, 2: the recipes highlighted as new
        event.getPacket().getModifier().write(1, shown);
        event.getPacket().getModifier().write(2, highlighted);
    }
}
