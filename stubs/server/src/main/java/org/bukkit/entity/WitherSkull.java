// Stand-in for the server API (Bukkit): a skull shot by a wither.
package org.bukkit.entity;

public interface WitherSkull extends Projectile {
}
