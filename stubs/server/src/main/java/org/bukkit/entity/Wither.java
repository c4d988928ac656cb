// Stand-in for the server API (Bukkit): the wither mob.
package org.bukkit.entity;

public interface Wither extends Mob {
}
