package ia.util;

import org.bukkit.Material;
import org.bukkit.block.Block;

/** Small block helpers of the custom block code. */
public final class BlockUtil {
    private BlockUtil() {
    }

    /** Turns the block into air, updating its neighbours (the block a furniture stood in). */
    public static void clearBlock(Block block) {
        block.setType(Material.AIR);
    }

    /** Turns a custom block's carrier into air without physics, so neighbouring custom blocks keep their state. */
    public static void clearBlockData(Block block) {
        block.setType(Material.AIR, false);
    }

    public static boolean isInteractable(Block block) {
        return block.getType().isInteractable();
    }

    /** Whether entities and liquids go through blocks of this type (air, plants, ...). */
    public static boolean isNonSolid(Material type) {
        return !type.isSolid();
    }
}
