// Stand-in for net.minecraft 1.20.2 (compile only): the packet of the server's recipes.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.RecipeHolder;

public class PacketPlayOutRecipeUpdate implements Packet {
    public List<RecipeHolder<?>> a() {
        return null;
    }
}
