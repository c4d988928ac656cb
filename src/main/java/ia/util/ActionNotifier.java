package ia.util;

import org.bukkit.entity.Player;

/** Shows a player the state of an item's running action (optionally on a boss bar). */
@FunctionalInterface
public interface ActionNotifier {
    void update(boolean showBossBar, Player player);
}
