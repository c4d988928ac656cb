package ia.nms.packet;

import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * 1.16 equipment packet: the entity id and one list of slot and item pairs.
 */
public class EquipmentPacket116 extends EquipmentPacketBuilder {
    /**
     * Puts the item in the given slot of the packet, replacing what the packet had for that slot (an empty
     * slot is sent as air).
     */
    public void setEquipment(EnumWrappers.ItemSlot slot, ItemStack item) {
        List<com.comphenix.protocol.wrappers.Pair<EnumWrappers.ItemSlot, ItemStack>> pairs = new ArrayList<>();
        List<com.comphenix.protocol.wrappers.Pair<EnumWrappers.ItemSlot, ItemStack>> current = handle.getSlotStackPairLists().readSafely(0);
        if (current != null) {
            for (com.comphenix.protocol.wrappers.Pair<EnumWrappers.ItemSlot, ItemStack> pair : current) {
                if (pair.getFirst() != slot) {
                    pairs.add(pair);
                }
            }
        }
        pairs.add(new com.comphenix.protocol.wrappers.Pair<>(slot, item == null ? new ItemStack(Material.AIR) : item));
        // the list read is a copy (and 1.17+ packets hold an immutable one): always write a new list back
        handle.getSlotStackPairLists().write(0, pairs);
    }
}
