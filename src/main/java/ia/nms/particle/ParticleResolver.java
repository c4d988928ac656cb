package ia.nms.particle;

import org.bukkit.Particle;

/**
 * Finds the Bukkit particle for a name as configs write it: the Bukkit name or the vanilla key
 * (with or without "minecraft:").
 */
public interface ParticleResolver {
    Particle parseParticle(String name);
}
