// Stand-in for the server API (Bukkit): the pose of an entity.
package org.bukkit.entity;

public enum Pose {
    SWIMMING
}
