// Stand-in for net.minecraft 1.19.2 (ClientboundGameEventPacket): a change of the game state, such as the game mode.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutGameStateChange implements Packet<Object> {
    /** The game mode changes. */
    public static final a d = new a(3);

    /** A kind of change. */
    public static class a {
        private final int id;

        public a(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "event " + id;
        }
    }
}
