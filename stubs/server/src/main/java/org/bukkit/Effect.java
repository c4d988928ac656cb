// Stand-in for the server API (Bukkit): a world effect played at a location.
package org.bukkit;

public enum Effect {
    STEP_SOUND
}
