// Stand-in for net.minecraft 1.19.4 (compile only): an open inventory window.
package net.minecraft.world.inventory;

public class Container {
    public int j;

    public Containers<?> a() {
        return null;
    }
}
