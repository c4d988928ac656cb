package ia.nms.packet2.impl;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;

import ia.nms.packet2.RecipeBookListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
        StructureModifier<Object> fields = event.getPacket().getModifier();
        // 1: the recipes shown, 2: the recipes highlighted as new
        fields.write(1, withoutFakeKeys((Collection<MinecraftKey>) fields.read(1)));
        fields.write(2, withoutFakeKeys((Collection<MinecraftKey>) fields.read(2)));
    }

    private static List<MinecraftKey> withoutFakeKeys(Collection<MinecraftKey> keys) {
        List<MinecraftKey> shown = new ArrayList<>();
        if (keys != null) {
            for (MinecraftKey key : keys) {
                if (!key.getNamespace().startsWith(RecipeBookListener.fakeKeyPrefix)) {
                    shown.add(key);
                }
            }
        }
        return shown;
    }
}
