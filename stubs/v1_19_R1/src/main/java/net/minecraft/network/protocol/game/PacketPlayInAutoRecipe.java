// Stand-in for net.minecraft 1.19.2 (ServerboundPlaceRecipePacket): the client clicked a recipe in the recipe book.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.MinecraftKey;

public class PacketPlayInAutoRecipe implements Packet<Object> {
    private final int containerId;
    private final MinecraftKey recipe;
    private final boolean shiftDown;

    public PacketPlayInAutoRecipe(int containerId, MinecraftKey recipe, boolean shiftDown) {
        this.containerId = containerId;
        this.recipe = recipe;
        this.shiftDown = shiftDown;
    }
}
