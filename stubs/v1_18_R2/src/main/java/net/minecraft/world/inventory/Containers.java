// Stand-in for net.minecraft 1.18.2 (compile only): a window type.
package net.minecraft.world.inventory;

public class Containers<T extends Container> {
}
