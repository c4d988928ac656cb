// Stand-in for net.minecraft 1.16.5 (compile only): the configuration of a world generation feature.
package net.minecraft.server.v1_16_R3;

public interface WorldGenFeatureConfiguration {
}
