// Stand-in for net.minecraft 1.19.3 (compile only): a kind of inventory window.
package net.minecraft.world.inventory;

public class Containers<T> {
}
