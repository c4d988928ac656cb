// Stand-in for the server API (Bukkit): an arrow entity.
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
