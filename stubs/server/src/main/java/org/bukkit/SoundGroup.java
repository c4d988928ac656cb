// Stand-in for the server API (Bukkit): the sounds a kind of block makes.
package org.bukkit;

public interface SoundGroup {
    /**
     * Always null here; Bukkit gives the block's place sound.
     */
    default Sound getPlaceSound() {
        return null;
    }
}
