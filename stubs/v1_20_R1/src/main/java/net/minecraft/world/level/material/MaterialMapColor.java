// Stand-in for net.minecraft 1.20.1 (compile only): a map colour.
package net.minecraft.world.level.material;

public class MaterialMapColor {
}
