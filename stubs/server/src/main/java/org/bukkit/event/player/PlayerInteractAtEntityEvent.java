// Stand-in for the server API (Bukkit): a player right-clicks a point on an entity; shares its handlers with PlayerInteractEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.util.Vector;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {

    public PlayerInteractAtEntityEvent(Player player, Entity clickedEntity, Vector position, EquipmentSlot hand) {
        super(player, clickedEntity, hand);
    }
}
