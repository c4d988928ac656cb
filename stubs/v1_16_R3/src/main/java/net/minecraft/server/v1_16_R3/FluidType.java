// Stand-in for net.minecraft 1.16.5 (compile only): a kind of fluid.
package net.minecraft.server.v1_16_R3;

public class FluidType {
}
