package dev.lone.itemsadder;

import ia.util.Messages;
import ia.util.PluginInstance;
import ia.util.ValueHud;

import org.bukkit.entity.Player;

/** Tells whether a change of a player's HUD value must be refused. */
public class HudAccessChecker {
    /**
     * @param log log the reason when the change is refused
     * @return true when the change must be refused: the player is offline, the HUD isn't theirs, or their
     * stats (where the value is kept) aren't loaded
     */
    public static boolean check(Player player, ValueHud hud, HudAccessType type, boolean log) {
        String reason = null;
        if (player == null || !player.isOnline()) {
            reason = "the player is not online";
        } else if (hud == null) {
            reason = "the player has no such HUD";
        } else if (!PluginInstance.getInstance().statsManager.hasStats(player)) {
            reason = "the player's stats are not loaded";
        }
        if (reason != null && log) {
            Messages.logWarning("[" + type + "] Can't change HUD " + (hud == null ? "" : "'" + hud.getNamespacedID() + "' ")
                    + "of " + (player == null ? "null" : player.getName()) + ": " + reason + ".");
        }
        return reason != null;
    }
}
