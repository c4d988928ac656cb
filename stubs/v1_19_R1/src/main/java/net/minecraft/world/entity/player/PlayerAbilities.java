// Stand-in for net.minecraft 1.19.2 (Abilities): what a player may do (fly, build instantly ...).
package net.minecraft.world.entity.player;

public class PlayerAbilities {
    /** Invulnerable. */
    public boolean a;
    /** Flying. */
    public boolean b;
    /** May fly. */
    public boolean c;
    /** Builds instantly. */
    public boolean d;
    /** Flying speed. */
    public float f = 0.05F;
    /** Walking speed. */
    public float g = 0.1F;
}
