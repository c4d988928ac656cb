// Stand-in for net.minecraft 1.15.2 (compile only): an open inventory window.
package net.minecraft.server.v1_15_R1;

public class Container {
    public int windowId;

    public Containers getType() {
        return null;
    }
}
