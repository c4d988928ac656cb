// Stand-in for net.minecraft 1.15.2 (compile only): the configuration of a world generation feature.
package net.minecraft.server.v1_15_R1;

public interface WorldGenFeatureConfiguration {
}
