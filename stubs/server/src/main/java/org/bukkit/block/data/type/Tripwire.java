// Stand-in for the server API (Bukkit): a tripwire's data.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface Tripwire extends BlockData {
    default boolean isAttached() {
        return false;
    }
}
