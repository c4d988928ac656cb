/*
 * Listens on packets for the v1_19_R2 handler: each received packet's field 1, cast to
 * MinecraftKey, is passed as a string to onRecipeClick, and each outgoing packet is cancelled when
 * isUsingRecipeBook holds for its player.
 */
package ia.nms.packet2.impl;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketAdapter.AdapterParameteters;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import net.minecraft.resources.MinecraftKey;

class KeyChannelV119R2 extends PacketAdapter {
   final v1_19_R2 handler;

   KeyChannelV119R2(v1_19_R2 handler, AdapterParameteters parameters) {
      super(parameters);
      this.handler = handler;
   }

   public void onPacketReceiving(PacketEvent event) {
      PacketContainer packet = event.getPacket();
      MinecraftKey key = (MinecraftKey)packet.getModifier().read(1);
      this.handler.onRecipeClick(event, packet, key.toString());
   }

   public void onPacketSending(PacketEvent event) {
      // Only this case is cancelled; every other outgoing packet passes on unchanged.
      if (this.handler.isUsingRecipeBook(event.getPlayer())) {
         v1_19_R2.setBookOpen(event.getPlayer(), false);
         event.setCancelled(true);
      }

   }
}
