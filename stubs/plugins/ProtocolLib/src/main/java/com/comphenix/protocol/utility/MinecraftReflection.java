// Stand-in for the ProtocolLib plug-in: finds the running server's implementation classes.
package com.comphenix.protocol.utility;

import org.bukkit.Bukkit;

import io.netty.buffer.ByteBuf;

public final class MinecraftReflection {
    private MinecraftReflection() {
    }

    // The stand-in server has no player public key class.
    public static Class<?> getProfilePublicKeyClass() {
        return null;
    }

    // The stand-in server has no packet serializer class: the buffer itself is the serializer.
    public static Object getPacketDataSerializer(ByteBuf buffer) {
        return buffer;
    }

    public static Class<?> getCraftPlayerClass() {
        String craftPackage = Bukkit.getServer().getClass().getPackage().getName();
        try {
            return Class.forName(craftPackage + ".entity.CraftPlayer");
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot find CraftPlayer in " + craftPackage, e);
        }
    }
}
