// Stand-in for net.minecraft 1.15.2 (compile only): a player's game connection.
package net.minecraft.server.v1_15_R1;

public class PlayerConnection {
    public NetworkManager networkManager;

    public void sendPacket(Packet<?> packet) {
    }
}
