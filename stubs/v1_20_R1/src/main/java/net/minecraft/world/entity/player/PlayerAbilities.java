// Stand-in for net.minecraft 1.20.1 (compile only): a player's abilities.
package net.minecraft.world.entity.player;

public class PlayerAbilities {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public float f;
    public float g;
}
