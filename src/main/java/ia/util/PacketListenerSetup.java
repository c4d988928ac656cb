/*
 * Registers the drop listener with ProtocolLib for client block-dig packets, which also carry
 * item-drop actions.
 */
package ia.util;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import dev.lone.itemsadder.Main;

public class PacketListenerSetup {
    public static void init() {
        ProtocolLibrary.getProtocolManager().addPacketListener(
                new DropItemPacketListener(Main.getInstance(), PacketType.Play.Client.BLOCK_DIG));
    }
}
