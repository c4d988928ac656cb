package ia.util;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A potion effect to give: type, amplifier, duration in ticks, ambient. */
public class PotionEffectSpec {
    final PotionEffectType type;
    final int amplifier;
    final int duration;
    final boolean ambient;

    public PotionEffectSpec(PotionEffectType type, int amplifier, int duration, boolean ambient) {
        this.type = type;
        this.amplifier = amplifier;
        this.duration = duration;
        this.ambient = ambient;
    }

    public PotionEffect toEffect() {
        return new PotionEffect(type, duration, amplifier, ambient, true);
    }
}
