/*
 * Lowers a ValueHud's stored stat when a player's food level drops. The size of the drop is
 * multiplied by amount and subtracted, with the result held at the HUD minimum. The player's HUDs
 * are then refreshed. Creative players and events that don't lower food are ignored.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodDecrementTrigger implements EventTrigger, Cloneable {
    public final float amount;

    public FoodDecrementTrigger(final float amount) {
        this.amount = amount;
    }

    public FoodDecrementTrigger copy() {
        try {
            // The superclass is Object, so this is a field copy; the only field is a final float,
            // so the copy behaves exactly like the original.
            return (FoodDecrementTrigger) super.clone();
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
        // The event carries the new food level and player.getFoodLevel() the current one; an equal
        // or higher new level is not a drop.
        if (foodLevelChangeEvent.getFoodLevel() >= player.getFoodLevel()) {
            return;
        }
        // Food going from 14 to 12 gives n = 2; with amount 0.5 the stat falls by 1.0.
        final int n = player.getFoodLevel() - foodLevelChangeEvent.getFoodLevel();
        // A stat that was never stored reads as the HUD minimum.
        final float floatOrDefault = PluginInstance.getInstance().statsManager.getFloatOrDefault(player, valueHud.getStatName(), valueHud.getMinValue());
        if (floatOrDefault - this.amount * n < valueHud.getMinValue()) {
            // A drop past the minimum clamps to the minimum only when the stored value is above
            // zero; a value at or below zero is left unchanged.
            if (floatOrDefault > 0.0f) {
                valueHud.setValue(valueHud.getMinValue(), player);
                if (Main.config.getBoolean("debug.huds.log-triggers")) {
                    Messages.logInfo("DecrementBasedOnFoodLevel " + this.amount);
                }
            }
        } else {
            valueHud.setValue(floatOrDefault - this.amount * n, player);
            if (Main.config.getBoolean("debug.huds.log-triggers")) {
                Messages.logInfo("DecrementBasedOnFoodLevel " + this.amount * n);
            }
        }
        // Runs for every non-creative drop, including the case where no value was written.
        PluginInstance.getInstance().playerHuds.refresh(player);
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
