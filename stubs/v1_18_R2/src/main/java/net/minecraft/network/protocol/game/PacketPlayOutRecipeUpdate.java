// Stand-in for net.minecraft 1.18.2 (compile only): the packet with the server's recipes.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.IRecipe;

public class PacketPlayOutRecipeUpdate implements Packet<Object> {
    public List<IRecipe<?>> b() {
        return null;
    }
}
