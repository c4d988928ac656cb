// Stand-in for net.minecraft 1.20.1 (compile only): the particle kinds.
package net.minecraft.core.particles;

public class Particles {
    public static ParticleParam V;
}
