// Stand-in for net.minecraft 1.20.1 (compile only): the packet of the server's recipes.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.IRecipe;

public class PacketPlayOutRecipeUpdate implements Packet {
    public List<IRecipe<?>> a() {
        return null;
    }
}
