// Stand-in for the server API (Bukkit): an experience orb entity.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {
    default void setExperience(int value) {
    }
}
