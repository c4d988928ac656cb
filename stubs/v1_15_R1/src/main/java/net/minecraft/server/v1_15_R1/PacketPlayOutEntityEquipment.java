// Stand-in for net.minecraft 1.15.2 (compile only): the entity equipment packet.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutEntityEquipment implements Packet<Object> {
    public PacketPlayOutEntityEquipment(int entityId, EnumItemSlot slot, ItemStack item) {
    }
}
