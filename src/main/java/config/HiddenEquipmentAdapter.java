/*
 * Filters outgoing packets about entities listed in EquipmentHider.entityIds: metadata packets are
 * handed to MetadataHider, and equipment packets are cancelled unless PacketManager.consumePacket
 * returns true.
 */
package config;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import ia.nms.EntityTypeHelpers.MetadataHider;
import ia.nms.network.PacketManager;

class HiddenEquipmentAdapter extends PacketAdapter {
    final EquipmentHider owner;

    HiddenEquipmentAdapter(EquipmentHider owner, PacketAdapter.AdapterParameteters params) {
        super(params);
        this.owner = owner;
    }

    public void onPacketSending(PacketEvent event) {
        if(event.isCancelled())
            return;
        if(event.isPlayerTemporary())
            return;
        // Integer field 0 is the entity id in both equipment and metadata packets; packets about
        // untracked entities pass unchanged.
        if(EquipmentHider.entityIds.contains(event.getPacket().getIntegers().read(0))) {
            if(event.getPacket().getType() == PacketType.Play.Server.ENTITY_METADATA) {
                MetadataHider.getInstance().setHidden(event, true);
                return;
            }
            if(PacketManager.consumePacket(event.getPacket()))
                return;
            event.setCancelled(true);
        }
    }
}
