// Stand-in for net.minecraft 1.19.2 (ClientboundUpdateRecipesPacket): all the recipes the client knows.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.crafting.IRecipe;

public class PacketPlayOutRecipeUpdate implements Packet<Object> {
    private List<IRecipe<?>> recipes;

    public PacketPlayOutRecipeUpdate(Collection<IRecipe<?>> recipes) {
        this.recipes = new ArrayList<>(recipes);
    }

    public List<IRecipe<?>> b() {
        return recipes;
    }
}
