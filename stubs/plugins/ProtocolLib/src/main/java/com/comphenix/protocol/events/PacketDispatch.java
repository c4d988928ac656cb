// Stand-in for the ProtocolLib plug-in: hands a packet to the listeners of its type, lowest priority first.
package com.comphenix.protocol.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class PacketDispatch {
    private PacketDispatch() {
    }

    /** Calls onPacketSending of the listeners of the packet's type; the event tells whether it was cancelled. */
    public static PacketEvent sending(List<PacketAdapter> listeners, Player player, PacketContainer packet) {
        PacketEvent event = PacketEvent.fromServer(null, packet, player);
        List<PacketAdapter> matching = new ArrayList<>();
        for (PacketAdapter listener : listeners) {
            if (listener.types != null && Arrays.asList(listener.types).contains(packet.getType())) {
                matching.add(listener);
            }
        }
        matching.sort(Comparator.comparing(l -> l.priority == null ? ListenerPriority.NORMAL : l.priority));
        for (PacketAdapter listener : matching) {
            try {
                listener.onPacketSending(event);
            } catch (Throwable t) {
                Bukkit.getServer().getLogger().log(Level.WARNING, "[ProtocolLib] Unhandled exception occurred in onPacketSending("
                        + packet.getType() + ") for " + (listener.getPlugin() == null ? "?" : listener.getPlugin().getName()), t);
            }
        }
        return event;
    }

    /** Calls onPacketReceiving of the listeners of the packet's type; the event tells whether it was cancelled. */
    public static PacketEvent receiving(List<PacketAdapter> listeners, Player player, PacketContainer packet) {
        PacketEvent event = PacketEvent.fromClient(null, packet, player);
        List<PacketAdapter> matching = new ArrayList<>();
        for (PacketAdapter listener : listeners) {
            if (listener.types != null && Arrays.asList(listener.types).contains(packet.getType())) {
                matching.add(listener);
            }
        }
        matching.sort(Comparator.comparing(l -> l.priority == null ? ListenerPriority.NORMAL : l.priority));
        for (PacketAdapter listener : matching) {
            try {
                listener.onPacketReceiving(event);
            } catch (Throwable t) {
                Bukkit.getServer().getLogger().log(Level.WARNING, "[ProtocolLib] Unhandled exception occurred in onPacketReceiving("
                        + packet.getType() + ") for " + (listener.getPlugin() == null ? "?" : listener.getPlugin().getName()), t);
            }
        }
        return event;
    }
}
