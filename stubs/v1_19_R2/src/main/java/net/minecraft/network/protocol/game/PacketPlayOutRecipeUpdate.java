// Stand-in for net.minecraft 1.19.3 (compile only): the recipes update packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.IRecipe;

public class PacketPlayOutRecipeUpdate implements Packet<Object> {
    public List<IRecipe<?>> b() {
        return null;
    }
}
