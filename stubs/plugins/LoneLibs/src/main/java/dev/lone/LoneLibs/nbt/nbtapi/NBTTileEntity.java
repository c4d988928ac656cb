// Stand-in for LoneLibs' NBT-API: the NBT of a block's tile entity, kept per block position while the server runs.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class NBTTileEntity extends NBTCompound {
    private record Position(World world, int x, int y, int z) {
    }

    private static final Map<Position, Map<String, Object>> TILES = new ConcurrentHashMap<>();

    public NBTTileEntity(BlockState state) {
        super(tagsOf(state), null);
    }

    private static Map<String, Object> tagsOf(BlockState state) {
        Block block = state == null ? null : state.getBlock();
        if (block == null) {
            throw new NbtApiException("The block state has no block, so no tile entity");
        }
        return TILES.computeIfAbsent(new Position(block.getWorld(), block.getX(), block.getY(), block.getZ()), pos -> {
            Map<String, Object> tags = new LinkedHashMap<>();
            tags.put("x", pos.x());
            tags.put("y", pos.y());
            tags.put("z", pos.z());
            return tags;
        });
    }
}
