// Stand-in for net.minecraft 1.16.5 (compile only): an open inventory window.
package net.minecraft.server.v1_16_R3;

public class Container {
    public int windowId;

    public Containers getType() {
        return null;
    }
}
