// Stand-in for net.minecraft 1.20.1 (compile only): a player's open container (name chosen here; the code never names it).
package net.minecraft.world.inventory;

public class Container {
    public int j;

    public Containers a() {
        return null;
    }
}
