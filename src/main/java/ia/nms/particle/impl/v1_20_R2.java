/*
 * Resolves particle names through a static map from each ParticleType's minecraftKey to its bukkit
 * Particle, with no reflection.
 */
package ia.nms.particle.impl;

import ia.nms.particle.ParticleResolver;
import ia.nms.particle.ParticleType;

import java.util.HashMap;

import org.bukkit.Particle;

public class v1_20_R2 implements ParticleResolver {
    final static HashMap particlesByKey = new HashMap();

    static {
        ParticleType[] values = ParticleType.values();
        for (ParticleType value : values) {
            particlesByKey.put(value.minecraftKey, value.bukkit);
        }
    }

    @Override
    public Particle parseParticle(String s) {
        // Bare names gain the namespace, so "flame" becomes "minecraft:flame", while "custom:x"
        // stays as it is; unknown keys return null.
        if (!s.contains(":") && !s.startsWith("minecraft:")) {
            s = "minecraft:" + s;
        }
        return (Particle) particlesByKey.get(s);
    }
}
