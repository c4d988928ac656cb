package ia.util;

import org.bukkit.entity.Player;

/** Damages the player every few ticks while the HUD value compares true with a threshold. */
public class DamagePlayerTrigger implements TickTrigger {
    final int everyTicks;
    final float damage;
    final float threshold;
    final ComparisonType comparison;

    public DamagePlayerTrigger(int everyTicks, float damage, float threshold, ComparisonType comparison) {
        this.everyTicks = everyTicks;
        this.damage = damage;
        this.threshold = threshold;
        this.comparison = comparison;
    }

    @Override
    public void applyTrigger(ValueHud valueHud, Player player, int ticks) {
        if (everyTicks <= 0 || ticks % everyTicks != 0) {
            return;
        }
        float value = PluginInstance.getInstance().statsManager.getFloatOrDefault(player, valueHud.getStatName(), valueHud.getValue());
        if (comparison.test(value, threshold)) {
            player.damage(damage);
        }
    }
}
