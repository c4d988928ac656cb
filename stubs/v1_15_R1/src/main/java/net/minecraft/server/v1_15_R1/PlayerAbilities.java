// Stand-in for net.minecraft 1.15.2 (compile only): a player's abilities.
package net.minecraft.server.v1_15_R1;

public class PlayerAbilities {
    public boolean isInvulnerable;
    public boolean isFlying;
    public boolean canFly;
    public boolean canInstantlyBuild;
    public float flySpeed;
    public float walkSpeed;
}
