package ia.util;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/** Changes a player's HUD value on a game event; each trigger reacts to the events it overrides. */
public interface EventTrigger {
    default void applyTrigger(ValueHud valueHud, Player player, FoodLevelChangeEvent event) {
    }

    default void applyTrigger(ValueHud valueHud, Player player, PlayerRespawnEvent event) {
    }
}
