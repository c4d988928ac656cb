// Stand-in for net.minecraft 1.19.2 (ClientboundRecipePacket): recipes added to or removed from the recipe book.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.MinecraftKey;

public class PacketPlayOutRecipes implements Packet<Object> {
    private final Action state;
    private List<MinecraftKey> recipes;
    private List<MinecraftKey> toHighlight;

    public PacketPlayOutRecipes(Action state, Collection<MinecraftKey> recipes, Collection<MinecraftKey> toHighlight) {
        this.state = state;
        this.recipes = new ArrayList<>(recipes);
        this.toHighlight = new ArrayList<>(toHighlight);
    }

    /** The recipes. */
    public List<MinecraftKey> b() {
        return recipes;
    }

    /** The recipes the book highlights. */
    public List<MinecraftKey> c() {
        return toHighlight;
    }

    public enum Action {
        b
    }
}
