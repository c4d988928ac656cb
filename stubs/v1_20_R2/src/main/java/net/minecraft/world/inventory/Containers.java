// Stand-in for net.minecraft 1.20.2 (compile only): a kind of container (name chosen here; the code never names it).
package net.minecraft.world.inventory;

public class Containers {
}
