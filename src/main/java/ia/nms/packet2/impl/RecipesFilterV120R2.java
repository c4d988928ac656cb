package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.PacketPlayOutRecipes;
import net.minecraft.resources.MinecraftKey;

import org.bukkit.plugin.Plugin;

class RecipesFilterV120R2 extends PacketAdapter {

    final v1_20_R2 handler;

    RecipesFilterV120R2(v1_20_R2 handler, Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
        super(plugin, listenerPriority, types);
        this.handler = handler;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        PacketContainer packet = event.getPacket();
        PacketPlayOutRecipes packet2 = (PacketPlayOutRecipes) packet.getHandle();

        List<MinecraftKey> left = new ArrayList<>();
        List<MinecraftKey> highlight = new ArrayList<>();

        for (MinecraftKey key : packet2.a()) {
            if (!key.b().startsWith(ia.nms.packet2.RecipeBookListener.fakeKeyPrefix)) {
                left.add(key);
            }
        }

        for (MinecraftKey key : packet2.d()) {
            if (!key.b().startsWith(ia.nms.packet2.RecipeBookListener.fakeKeyPrefix)) {
                highlight.add(key);
            }
        }

        event.getPacket().getModifier().write(1, left);
        event.getPacket().getModifier().write(2, highlight);
    }

}
