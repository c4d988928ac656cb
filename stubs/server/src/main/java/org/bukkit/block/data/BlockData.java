// Stand-in for the server API (Bukkit): a block's data (its type and properties).
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.SoundGroup;

public interface BlockData {
    default Material getMaterial() {
        return null;
    }

    default SoundGroup getSoundGroup() {
        return null;
    }
}
