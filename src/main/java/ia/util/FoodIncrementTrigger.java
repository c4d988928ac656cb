/*
 * Raises a ValueHud's stored stat when a non-creative player's food level rises. The gain in food
 * levels is multiplied by amount and added to the stat, capped at the HUD maximum and written
 * through setValue. The player's HUDs are then refreshed.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodIncrementTrigger implements EventTrigger, Cloneable {
    public final float amount;

    public FoodIncrementTrigger(final float amount) {
        this.amount = amount;
    }

    public FoodIncrementTrigger copy() {
        try {
            return (FoodIncrementTrigger) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void applyTrigger(final ValueHud valueHud, final Player player, final FoodLevelChangeEvent foodLevelChangeEvent) {
        if (player.getGameMode() == GameMode.CREATIVE) {
            return;
        }
        // Only a rise counts: a new level equal to or below the current one returns early.
        if (player.getFoodLevel() >= foodLevelChangeEvent.getFoodLevel()) {
            return;
        }
        // Food going from 10 to 14 with amount 0.25 gives n = 4 and adds 1.0.
        final int n = foodLevelChangeEvent.getFoodLevel() - player.getFoodLevel();
        float floatOrDefault = PluginInstance.getInstance().statsManager.getFloatOrDefault(player, valueHud.getStatName(), valueHud.getMinValue()) + this.amount * n;
        // Capped here to the HUD maximum, and setValue clamps again against both bounds.
        if (floatOrDefault > valueHud.getMaxValue()) {
            floatOrDefault = valueHud.getMaxValue();
        }
        valueHud.setValue(floatOrDefault, player);
        if (Main.config.getBoolean("debug.huds.log-triggers")) {
            Messages.logInfo("IncrementBasedOnFoodLevel " + this.amount * n);
        }
        PluginInstance.getInstance().playerHuds.refresh(player);
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
