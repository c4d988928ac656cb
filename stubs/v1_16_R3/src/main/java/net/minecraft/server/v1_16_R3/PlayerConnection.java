// Stand-in for net.minecraft 1.16.5 (compile only): a player's game connection.
package net.minecraft.server.v1_16_R3;

public class PlayerConnection {
    public NetworkManager networkManager;

    public void sendPacket(Packet<?> packet) {
    }
}
