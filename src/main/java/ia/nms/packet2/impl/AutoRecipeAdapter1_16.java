package ia.nms.packet2.impl;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketAdapter.AdapterParameteters;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import net.minecraft.server.v1_16_R3.MinecraftKey;

import org.bukkit.entity.Player;

// AUTO_RECIPE: a click in the recipe book goes to the handler; the server's own reply is dropped while the book is in use
class AutoRecipeAdapter1_16 extends PacketAdapter {
    final v1_16_R3 handler;

    AutoRecipeAdapter1_16(v1_16_R3 handler, AdapterParameteters parameters) {
        super(parameters);
        this.handler = handler;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        PacketContainer packet = event.getPacket();
        MinecraftKey key = (MinecraftKey) packet.getModifier().read(1);
        this.handler.onRecipeClick(event, packet, key.toString());
    }

    @Override
    public void onPacketSending(PacketEvent event) {
        Player player = event.getPlayer();
        if (this.handler.isUsingRecipeBook(player)) {
            v1_16_R3.setBookOpen(player, false);
            event.setCancelled(true);
        }
    }
}
