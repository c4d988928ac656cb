package ia.nms.entity;

import ia.nms.core.ReflectionUtil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;

/**
 * Holds the server version's {@link EntityAdapter}.
 */
public final class EntityNmsHelper {
    private static EntityNmsHelper instance;

    private final EntityAdapter adapter;

    EntityNmsHelper() {
        this.adapter = (EntityAdapter) ReflectionUtil.createImpl(EntityAdapter.class, this);
    }

    public static EntityAdapter getInstance() {
        if (instance == null) {
            instance = new EntityNmsHelper();
        }
        return instance.adapter;
    }

    /**
     * Whether the entity stands in water: a water or bubble column block, or a waterlogged one.
     */
    public static boolean isInWater(Entity entity) {
        Block block = entity.getLocation().getBlock();
        Material type = block.getType();
        if (type == Material.WATER || type == Material.BUBBLE_COLUMN) {
            return true;
        }
        BlockData data = block.getBlockData();
        return data instanceof org.bukkit.block.data.Waterlogged && ((org.bukkit.block.data.Waterlogged) data).isWaterlogged();
    }
}
