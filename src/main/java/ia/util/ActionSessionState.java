/*
 * Holds per-player action state: item notifiers and boss bars.
 */
package ia.util;

import java.util.HashMap;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class ActionSessionState {
    /**
     * Raw map from player UUID to an inner map of item numericId to ActionNotifier, as read by
     * notifyPlayer.
     */
    public final HashMap actionsByPlayer = new HashMap();
    public final HashMap bossBars = new HashMap();

    public void clearAll() {
        this.bossBars.clear();
        this.actionsByPlayer.clear();
    }

    public BossBar getBossBar(Player player) {
        return (BossBar)this.bossBars.get(player);
    }

    public void removeBossBar(Player player) {
        this.bossBars.remove(player);
    }

    /**
     * Does nothing when the item is null or no notifier exists for this player and item; otherwise
     * it hands showBossBar and the player to the notifier's update.
     */
    public void notifyPlayer(CustomItemStack item, Player player, boolean showBossBar) {
        if (item != null) {
            HashMap notifiersByItem = (HashMap)this.actionsByPlayer.get(player.getUniqueId());
            if (notifiersByItem != null) {
                ActionNotifier notifier = (ActionNotifier)notifiersByItem.get(item.numericId);
                if (notifier != null) {
                    notifier.update(showBossBar, player);
                }
            }
        }
    }
}
