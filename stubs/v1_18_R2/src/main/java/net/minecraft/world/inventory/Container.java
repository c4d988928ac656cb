// Stand-in for net.minecraft 1.18.2 (compile only): a player's open window.
package net.minecraft.world.inventory;

public class Container {
    public int j;

    public Containers<?> a() {
        return null;
    }
}
