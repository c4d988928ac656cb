// Stand-in for net.minecraft 1.20.2 (compile only): the packet of an entity's equipment.
package net.minecraft.network.protocol.game;

import com.mojang.datafixers.util.Pair;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;

public class PacketPlayOutEntityEquipment implements Packet {
    /**
     * Arguments are dropped here; the game's packet keeps the id and slots.
     */
    public PacketPlayOutEntityEquipment(int id, List<Pair<EnumItemSlot, ItemStack>> slots) {
    }
}
