// Stand-in for the server API (Bukkit): a living entity with an AI.
package org.bukkit.entity;

public interface Mob extends LivingEntity {
}
