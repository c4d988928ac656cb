// Stand-in for the ProtocolLib plug-in: a packet being sent to or received from a player, which a listener may cancel.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PacketEvent implements Cancellable {
    private PacketContainer packet;
    private Player player;
    private boolean cancelled;

    /** A packet being sent to the player. */
    public static PacketEvent fromServer(Object source, PacketContainer packet, Player player) {
        PacketEvent event = new PacketEvent();
        event.packet = packet;
        event.player = player;
        return event;
    }

    /** A packet received from the player. */
    public static PacketEvent fromClient(Object source, PacketContainer packet, Player player) {
        return fromServer(source, packet, player);
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isPlayerTemporary() {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
