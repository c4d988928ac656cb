/*
 * On player respawn, adds a fixed amount to the HUD's stored stat, capped at the HUD maximum and
 * written through setValue. The player's HUDs are then refreshed. Unlike the food triggers, it
 * applies in every game mode.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;

public class RespawnIncrementTrigger implements EventTrigger, Cloneable {
    public final float amount;

    public RespawnIncrementTrigger(final float amount) {
        this.amount = amount;
    }

    public RespawnIncrementTrigger copy() {
        try {
            return (RespawnIncrementTrigger) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void applyTrigger(final ValueHud valueHud, final Player player, final PlayerRespawnEvent playerRespawnEvent) {
        // A stat never stored reads as min. With min 0, max 20, a stored 18 and amount 5, the sum
        // is 23, which is capped to 20.
        float floatOrDefault = PluginInstance.getInstance().statsManager.getFloatOrDefault(player, valueHud.getStatName(), valueHud.getMinValue()) + this.amount;
        if (floatOrDefault > valueHud.getMaxValue()) {
            floatOrDefault = valueHud.getMaxValue();
        }
        valueHud.setValue(floatOrDefault, player);
        if (Main.config.getBoolean("debug.huds.log-triggers")) {
            // Logs the resulting value, not the amount added.
            Messages.logInfo("IncrementOnPlayerRespawn " + floatOrDefault);
        }
        PluginInstance.getInstance().playerHuds.refresh(player);
    }

    @Override
    public Object clone() {
        return this.copy();
    }
}
