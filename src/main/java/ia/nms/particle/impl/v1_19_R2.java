/*
 * Converts particle names to Bukkit Particle values. At class load, a map is built by reflecting
 * over CraftParticle, keyed by key.a() of each constant's MinecraftKey and holding the same-named
 * Particle; parseParticle tries a constant-name match before that map.
 */
package ia.nms.particle.impl;

import dev.lone.LoneLibs.nbt.nbtapi.utils.MinecraftVersion;

import ia.nms.particle.ParticleResolver;
import ia.nms.core.ReflectionUtil;
import ia.util.Messages;
import ia.util.MaterialUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.minecraft.resources.MinecraftKey;

import org.bukkit.Particle;

public class v1_19_R2 implements ParticleResolver {
    static HashMap particles = new HashMap();

    static {
        Field nmsField = ReflectionUtil.findFieldOfType(org.bukkit.craftbukkit.v1_19_R2.CraftParticle.class, MinecraftKey.class);
        // A failed field search is only logged, leaving the map empty rather than stopping class
        // loading.
        if (nmsField != null) {
            for (org.bukkit.craftbukkit.v1_19_R2.CraftParticle cp : org.bukkit.craftbukkit.v1_19_R2.CraftParticle.values()) {
                MinecraftKey key = (MinecraftKey) ReflectionUtil.getFieldValue(nmsField, cp);
                particles.put(key.a(), Particle.valueOf(cp.name()));
            }
        } else {
            Messages.logError("Failed to initialize Particles implementation for " + MinecraftVersion.getVersion().name());
        }
    }

    @Override
    public Particle parseParticle(String s) {
        s = s.replace("minecraft:", "");
        final Particle p = MaterialUtil.getEnumValue(s, Particle.class, null);
        if (p != null) return p;
        // Returns null when neither lookup recognises the name.
        return (Particle) particles.get(s);
    }
}
