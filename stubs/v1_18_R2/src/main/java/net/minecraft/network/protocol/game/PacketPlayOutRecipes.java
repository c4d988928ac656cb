// Stand-in for net.minecraft 1.18.2 (compile only): the recipe book packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.MinecraftKey;

public class PacketPlayOutRecipes implements Packet<Object> {
    public List<MinecraftKey> b() {
        return null;
    }

    public List<MinecraftKey> c() {
        return null;
    }
}
