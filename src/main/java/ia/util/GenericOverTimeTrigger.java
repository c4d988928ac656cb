package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.entity.Player;

/** Adds an amount (negative to take) to a HUD value every few ticks, optionally only within a sky light range. */
public class GenericOverTimeTrigger implements TickTrigger {
    final int everyTicks;
    final float amount;
    final int minSkyLight;
    final int maxSkyLight;

    /** @param minSkyLight the lowest sky light at the player's feet, -1 for none; maxSkyLight likewise */
    public GenericOverTimeTrigger(int everyTicks, float amount, int minSkyLight, int maxSkyLight) {
        this.everyTicks = everyTicks;
        this.amount = amount;
        this.minSkyLight = minSkyLight;
        this.maxSkyLight = maxSkyLight;
    }

    boolean applies(Player player) {
        int light = player.getLocation().getBlock().getLightFromSky();
        return (minSkyLight == -1 || light >= minSkyLight) && (maxSkyLight == -1 || light <= maxSkyLight);
    }

    @Override
    public void applyTrigger(ValueHud valueHud, Player player, int ticks) {
        if (everyTicks <= 0 || ticks % everyTicks != 0 || !applies(player)) {
            return;
        }
        float current = PluginInstance.getInstance().statsManager.getFloatOrDefault(player, valueHud.getStatName(), valueHud.getValue());
        if (valueHud.setValue(current + amount, player) != current) {
            if (Main.config.getBoolean("debug.huds.log-triggers")) {
                Messages.logInfo(getClass().getSimpleName() + " " + amount);
            }
            PluginInstance.getInstance().playerHuds.refresh(player);
        }
    }
}
