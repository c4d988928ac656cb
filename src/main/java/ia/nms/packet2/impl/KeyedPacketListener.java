/*
 * Relays the second field of each received packet, cast to a MinecraftKey, as a string to the
 * handler's onRecipeClick. For outgoing packets, it asks the handler whether the player is using
 * the recipe book. If so, it calls setBookOpen with false and cancels the packet.
 */
package ia.nms.packet2.impl;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketAdapter.AdapterParameteters;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import net.minecraft.resources.MinecraftKey;

import org.bukkit.entity.Player;

class KeyedPacketListener extends PacketAdapter {

    final v1_20_R1 handler;

    KeyedPacketListener(v1_20_R1 handler, AdapterParameteters adapterParameters) {
        super(adapterParameters);
        this.handler = handler;
    }

    @Override
    public void onPacketReceiving(PacketEvent packetEvent) {
        PacketContainer packet = packetEvent.getPacket();
        // Modifier index 1 must hold a MinecraftKey; any other type there throws
        // ClassCastException before the handler is called.
        MinecraftKey key = (MinecraftKey) packet.getModifier().read(1);
        handler.onRecipeClick(packetEvent, packet, key.toString());
    }

    @Override
    public void onPacketSending(PacketEvent event2) {
        Player whoClicked = event2.getPlayer();

        if (handler.isUsingRecipeBook(whoClicked)) {
            v1_20_R1.setBookOpen(whoClicked, false);
            event2.setCancelled(true);
        }
    }

}
