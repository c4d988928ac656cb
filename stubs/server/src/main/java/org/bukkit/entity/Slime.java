// Stand-in for the server API (Bukkit): a slime.
package org.bukkit.entity;

public interface Slime extends Mob {
}
