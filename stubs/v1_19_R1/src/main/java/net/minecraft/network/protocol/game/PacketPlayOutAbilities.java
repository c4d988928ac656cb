// Stand-in for net.minecraft 1.19.2 (ClientboundPlayerAbilitiesPacket): the player's abilities.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.PlayerAbilities;

public class PacketPlayOutAbilities implements Packet<Object> {
    private final boolean invulnerable;
    private final boolean flying;
    private final boolean canFly;
    private final boolean instabuild;
    private final float flyingSpeed;
    private final float walkingSpeed;

    public PacketPlayOutAbilities(PlayerAbilities abilities) {
        this.invulnerable = abilities.a;
        this.flying = abilities.b;
        this.canFly = abilities.c;
        this.instabuild = abilities.d;
        this.flyingSpeed = abilities.f;
        this.walkingSpeed = abilities.g;
    }
}
