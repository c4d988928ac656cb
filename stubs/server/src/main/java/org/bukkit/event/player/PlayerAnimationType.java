// Stand-in for the server API (Bukkit): the animations a player plays.
package org.bukkit.event.player;

public enum PlayerAnimationType {
    ARM_SWING
}
