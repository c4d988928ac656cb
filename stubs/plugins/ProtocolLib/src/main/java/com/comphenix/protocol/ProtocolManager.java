// Stand-in for the ProtocolLib plug-in: the manager that keeps the packet listeners and creates and sends packets.
package com.comphenix.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketDispatch;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.injector.PlayerInjector;
import io.netty.channel.Channel;
import com.comphenix.protocol.utility.MinecraftVersion;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

    ProtocolManager() {
    }

    public void addPacketListener(PacketAdapter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePacketListener(PacketAdapter listener) {
        listeners.remove(listener);
    }

    public List<PacketAdapter> getPacketListeners() {
        return List.copyOf(listeners);
    }

    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    public PacketContainer createPacket(PacketType type, boolean forceDefaults) {
        return new PacketContainer(type);
    }

    /** Sends the packet to the player: through the player's channel (and so the listeners) to the client. */
    public void sendServerPacket(Player player, PacketContainer packet) {
        Channel channel = PlayerInjector.channelOf(player);
        if (channel == null) {
            fireSending(player, packet);
            return;
        }
        synchronized (channel) {
            channel.writeAndFlush(packet);
        }
    }

    /** Hands a packet being sent to the player to the listeners of its type. */
    public PacketEvent fireSending(Player player, PacketContainer packet) {
        return PacketDispatch.sending(listeners, player, packet);
    }

    /** Hands a packet received from the player to the listeners of its type. */
    public PacketEvent fireReceiving(Player player, PacketContainer packet) {
        return PacketDispatch.receiving(listeners, player, packet);
    }

    public Entity getEntityFromID(World world, int id) {
        for (Entity entity : world.getEntities()) {
            if (entity.getEntityId() == id) {
                return entity;
            }
        }
        return null;
    }

    public MinecraftVersion getMinecraftVersion() {
        // The server's version string ends in "(MC: 1.19.2)".
        String full = Bukkit.getVersion();
        int start = full.lastIndexOf("(MC: ");
        int end = full.lastIndexOf(')');
        if (start >= 0 && end > start) {
            return new MinecraftVersion(full.substring(start + 5, end).trim());
        }
        return new MinecraftVersion(full.trim());
    }
}
