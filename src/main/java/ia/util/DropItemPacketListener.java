/*
 * Intercepts client dig packets and blocks item drops whenever a fired PlayerHeldItemEvent reports
 * false. In that case it cancels the packet and resends the player's inventory so the client shows
 * the item again.
 */
package ia.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;

import org.bukkit.plugin.Plugin;

class DropItemPacketListener extends PacketAdapter {
    DropItemPacketListener(Plugin plugin, PacketType... types) {
        super(plugin, types);
    }

    public void onPacketReceiving(PacketEvent event) {
        // The packet's first dig-type field tells drop actions apart from ordinary digging.
        PlayerDigType digType = (PlayerDigType) event.getPacket().getPlayerDigTypes().getValues().get(0);
        if ((digType.equals(PlayerDigType.DROP_ITEM) || digType.equals(PlayerDigType.DROP_ALL_ITEMS)) && !EventHelper.fireEvent(new PlayerHeldItemEvent(event.getPlayer()))) {
            event.setCancelled(true);
            event.getPlayer().updateInventory();
        }
    }
}
