// Stand-in for net.minecraft 1.20.2 (compile only): the packet of a player's recipe book.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.MinecraftKey;

public class PacketPlayOutRecipes implements Packet {
    public List<MinecraftKey> a() {
        return null;
    }

    public List<MinecraftKey> d() {
        return null;
    }
}
