// Stand-in for the server API (Bukkit): an observer's data (the way it faces).
package org.bukkit.block.data.type;

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public interface Observer extends BlockData {
    default BlockFace getFacing() {
        return null;
    }
}
