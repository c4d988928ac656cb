package ia.util;

import org.bukkit.entity.Player;

/**
 * Gives the player a potion effect (and some damage, when set) every few ticks while the HUD value compares
 * true with the HUD's minimum value.
 */
public class PotionEffectTrigger implements TickTrigger {
    final int everyTicks;
    final float damage;
    final PotionEffectSpec effect;
    final ComparisonType comparison;

    public PotionEffectTrigger(int everyTicks, float damage, PotionEffectSpec effect, ComparisonType comparison) {
        this.everyTicks = everyTicks;
        this.damage = damage;
        this.effect = effect;
        this.comparison = comparison;
    }

    @Override
    public void applyTrigger(ValueHud valueHud, Player player, int ticks) {
        if (everyTicks <= 0 || ticks % everyTicks != 0) {
            return;
        }
        float value = PluginInstance.getInstance().statsManager.getFloatOrDefault(player, valueHud.getStatName(), valueHud.getValue());
        if (comparison.test(value, valueHud.getMinValue())) {
            player.addPotionEffect(effect.toEffect());
            if (damage > 0) {
                player.damage(damage);
            }
        }
    }
}
