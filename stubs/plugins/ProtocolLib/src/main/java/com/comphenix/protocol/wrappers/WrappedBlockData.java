// Stand-in for the ProtocolLib plug-in: a block state as packets carry it, made from a material or block data.
package com.comphenix.protocol.wrappers;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class WrappedBlockData {
    private final Material type;
    private final BlockData data;

    private WrappedBlockData(Material type, BlockData data) {
        this.type = type;
        this.data = data;
    }

    public static WrappedBlockData createData(Material type) {
        return new WrappedBlockData(type, null);
    }

    public static WrappedBlockData createData(BlockData data) {
        return new WrappedBlockData(null, data);
    }
}
