package ia.util;

import org.bukkit.entity.Player;

/** Acts when a player's HUD value changes. */
public interface ChangeTrigger {
    void applyTrigger(ValueHud valueHud, Player player, int change);
}
