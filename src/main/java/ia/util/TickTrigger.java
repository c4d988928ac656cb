package ia.util;

import org.bukkit.entity.Player;

/** Changes a player's HUD value, or acts on the player, as server ticks pass. */
public interface TickTrigger {
    /** @param ticks the HUD tick counter; a trigger acts on the ticks that are multiples of its period */
    void applyTrigger(ValueHud valueHud, Player player, int ticks);
}
