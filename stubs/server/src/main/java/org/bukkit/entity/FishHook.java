// Stand-in for the server API (Bukkit): a fishing hook entity.
package org.bukkit.entity;

public interface FishHook extends Projectile {
}
