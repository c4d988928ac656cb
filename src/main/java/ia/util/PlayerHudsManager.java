package ia.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;

/** The HUDs of each online player. */
public class PlayerHudsManager {
    public final Map<Player, PlayerHudsHolder> holders = Collections.synchronizedMap(new WeakHashMap<>());

    /** Whether the player's HUDs of this stat are hidden from them now, so changes to it pass them by. */
    public boolean isBypassed(String statName, Player player) {
        PlayerHudsHolder holder = holders.get(player);
        if (holder == null) {
            return false;
        }
        for (HudElement hud : holder.huds.values()) {
            if (hud instanceof ValueHud && statName.equals(((ValueHud) hud).getStatName()) && !hud.isVisibleTo(player)) {
                return true;
            }
        }
        return false;
    }

    /** Draws the player's HUDs again, after one of their values changed. */
    public void refresh(Player player) {
        PlayerHudsHolder holder = holders.get(player);
        if (holder != null) {
            holder.update();
        }
    }
}
