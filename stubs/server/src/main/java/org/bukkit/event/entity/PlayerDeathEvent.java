// Stand-in for the server API (Bukkit): a player dies; shares the handler list of EntityDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityDeathEvent {

    /**
     * Bukkit's constructor also takes drops, experience and a death message.
     */
    public PlayerDeathEvent(Player player) {
        super(player);
    }
}
