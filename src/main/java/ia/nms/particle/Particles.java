package ia.nms.particle;

import ia.nms.core.ReflectionUtil;

import org.bukkit.Particle;

/**
 * Particles the plug-in itself shows, found through the server version's {@link ParticleResolver} by their
 * vanilla key (Bukkit's names for them differ between versions).
 */
public final class Particles {
    private static Particles instance;

    private final ParticleResolver resolver;

    /** The puff of smoke of a custom mob that is removed. */
    public static final Particle DESPAWN = resolve("poof", Particle.SMOKE_NORMAL);

    Particles() {
        this.resolver = (ParticleResolver) ReflectionUtil.createImpl(ParticleResolver.class, this);
    }

    private static Particle resolve(String key, Particle fallback) {
        if (instance == null) {
            instance = new Particles();
        }
        Particle particle = instance.resolver == null ? null : instance.resolver.parseParticle(key);
        return particle != null ? particle : fallback;
    }
}
