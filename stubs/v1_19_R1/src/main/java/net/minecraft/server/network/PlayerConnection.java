// Stand-in for net.minecraft 1.19.2 (ServerGamePacketListenerImpl): a player's connection in the play phase.
package net.minecraft.server.network;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.EntityPlayer;

public class PlayerConnection implements ServerPlayerConnection {
    public final NetworkManager b;
    private final EntityPlayer player;

    public PlayerConnection(NetworkManager connection, EntityPlayer player) {
        this.b = connection;
        this.player = player;
    }

    @Override
    public void a(Packet<?> packet) {
        b.a(packet);
    }

    /** The connection. */
    public NetworkManager a() {
        return b;
    }

    public boolean isDisconnected() {
        return !b.h();
    }
}
