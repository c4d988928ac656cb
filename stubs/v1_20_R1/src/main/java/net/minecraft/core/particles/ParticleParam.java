// Stand-in for net.minecraft 1.20.1 (compile only): a particle kind with its options (name chosen here; the code never names it).
package net.minecraft.core.particles;

public interface ParticleParam {
}
